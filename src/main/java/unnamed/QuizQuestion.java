/*
 * Holds one picked variant of a question, namely its text, its choice texts and its per-choice
 * scores, looked up once from the loader by question and variant index.
 */
package unnamed;

import java.util.ArrayList;

public final class QuizQuestion {
	final QuizSet owner;
	/** 選択設問番号 */
	private int row;
	/** 選択肢番号 */
	private int col;
	/** 選択肢に対応する得点リスト */
	private ArrayList<Integer> rates;
	/** 選択された選択肢 */
	public int selectedIndex;
	/** 設問文 */
	public String text;
	/** 選択肢リスト */
	public ArrayList<String> choices;

	public QuizQuestion(QuizSet owner, QuizDataLoader data, int questionNo, int choiceNo) {
		this.owner = owner;
		row = questionNo;
		col = choiceNo;
		text = data.questions.get(questionNo).get(choiceNo);
		choices = data.answers.get(questionNo).get(choiceNo);
		rates = data.rates.get(questionNo).get(choiceNo);
	}

	/**
	 * 選択された得点（rate）を返す
	 * @return 得点
	 */
	public final int getRate() {
		// selectedIndex starts at 0 and must be set to the chosen choice before this is read.
		return rates.get(selectedIndex);
	}
}
