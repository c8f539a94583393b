/*
 * Extends the loader with random question selection and scoring. pickRandomChoices draws
 * roundCount distinct variant indexes per question, and buildQuestions turns them into
 * QuizQuestion objects in round order. The caller then stores that list in selectedQuestions and
 * advances currentIndex as questions are answered. Scoring sums getRate over questions 0 to
 * currentIndex and turns the sum into a percentage, a rank text or rank index, or a type number
 * built from per-axis sums.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONObject;

public final class QuizSet extends QuizDataLoader {

	/** 同時に出題する設問数 */
	public int roundCount = 1;
	/** キャッシュ用 */
	private int cachedQuestionCount = 0;
	/** インデックス */
	public int currentIndex = 0;
	/** ランダム選択された質問 */
	public ArrayList<QuizQuestion> selectedQuestions;
	/** 設問数 */
	private int rowCount = questions.size();
	/** 選択肢数 */
	public int colCount = questions.get(0).size();
	/** スコア最大値 */
	private int maxRate = Collections.max(rates.get(0).get(0));

	/**
	 * ファイル名とリソースから読み込む場合に使用する
	 *
	 * @param fileName JSONファイル名
	 * @param res      リソース
	 */
	public QuizSet(String fileName, Resources res) {
		super(fileName, res);
	}

	/** JSONを直接パースさせる場合に使用する */
	public QuizSet(JSONObject json) {
		super(json);
	}

	public final QuizQuestion getCurrentQuestion() {
		return selectedQuestions.get(currentIndex);
	}

	/** 質問数 */
	public final int getQuestionCount() {
		// Zero means not yet computed, so the size is cached on the first call after
		// selectedQuestions is set; later changes to that list are not seen.
		if (cachedQuestionCount == 0) {
			cachedQuestionCount = selectedQuestions.size();
		}
		return cachedQuestionCount;
	}

	/**
	 * 100点満点の結果を算出して返す
	 *
	 * @return 100点満点の結果
	 */
	public final int getResultPercent() {
		// 最大値
		int max = maxRate * (currentIndex + 1);
		Log.d(getClass().getSimpleName(), "結果算出：最終回答番号=" + currentIndex + "：回答済み質問数=" + (currentIndex + 1));
		// 合計
		int total = 0;
		for (int i = 0; i < (currentIndex + 1); i++) {
			total = total + selectedQuestions.get(i).getRate();
		}
		return Math.round((float) total / (float) max * 100);  // 100点満点
	}

	/**
	 * 選択された問題の得点一覧を返す
	 *
	 * @return result 評価点配列
	 */
	public final ArrayList<Integer> getAnswerScores() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		Log.d(getClass().getSimpleName(), "結果算出：最終回答番号=" + currentIndex + "：回答済み質問数=" + (currentIndex + 1));
		for (int i = 0; i < (currentIndex + 1); i++) {
			result.add(i, selectedQuestions.get(i).getRate());
		}
		return result;
	}

	/**
	 * 得点に応じた短評を返す
	 *
	 * @param percent 評価点
	 * @return 短評文
	 */
	public final String getRankMessage(int percent) {
		int detailNo = 0; // 5段階評価
		// Example: 80 falls in the 75 to 89 band and picks details index 1; values above 100 match
		// no branch and keep index 0, and negatives take index 4.
		if (90 <= percent && percent <= 100) {
			detailNo = 0;
		} else if (75 <= percent && percent < 90) {
			detailNo = 1;
		} else if (50 <= percent && percent < 75) {
			detailNo = 2;
		} else if (25 <= percent && percent < 50) {
			detailNo = 3;
		} else if (percent < 25) {
			detailNo = 4;
		}
		return details.get(detailNo);
	}

	/**
	 * 診断タイプを決定して返す
	 *
	 * @param questions 各設問の得点リスト
	 * @return 診断タイプ番号
	 */
	public static int getResultType(ArrayList<Integer> questions) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		result.add(0, 0);
		result.add(1, 0);
		result.add(2, 0);
		result.add(3, 0);
		int len = questions.size();
		int answer;
		for (int i = 0; i < len; i++) {
			// Questions are grouped by 1-based position onto four axes. The last member of each
			// group (27 to 30) passes through adjustScore first, and positions above 30 are
			// ignored.
			switch (i + 1) {
				case 1:
				case 4:
				case 8:
				case 12:
				case 16:
				case 19:
				case 23:
				case 27:
					answer = questions.get(i);
					if (i + 1 == 27) {
						result.set(0, result.get(0) + adjustScore(answer));
					} else {
						result.set(0, result.get(0) + answer);
					}
					break;
				case 2:
				case 6:
				case 9:
				case 13:
				case 17:
				case 21:
				case 24:
				case 28:
					answer = questions.get(i);
					if (i + 1 == 28) {
						result.set(1, result.get(1) + adjustScore(answer));
					} else {
						result.set(1, result.get(1) + answer);
					}
					break;
				case 3:
				case 7:
				case 11:
				case 14:
				case 18:
				case 22:
				case 26:
				case 29:
					answer = questions.get(i);
					if (i + 1 == 29) {
						result.set(2, result.get(2) + adjustScore(answer));
					} else {
						result.set(2, result.get(2) + answer);
					}
					break;
				case 5:
				case 10:
				case 15:
				case 20:
				case 25:
				case 30:
					answer = questions.get(i);
					if (i + 1 == 30) {
						result.set(3, result.get(3) + adjustScore(answer));
					} else {
						result.set(3, result.get(3) + answer);
					}
					break;
			}
		}
		// 診断マトリクス
		if (result.get(0) > 0 && result.get(1) > 0 && result.get(2) > 0) {
			return 1;
		} else if (result.get(0) > 0 && result.get(1) > 0 && result.get(2) < 0) {
			return 2;
		} else if (result.get(0) > 0 && result.get(1) < 0 && result.get(2) > 0) {
			return 0;
		} else if (result.get(0) > 0 && result.get(1) < 0 && result.get(2) < 0) {
			return 3;
		} else if (result.get(0) < 0 && result.get(1) < 0 && result.get(2) < 0) {
			return 5;
		} else if (result.get(0) < 0 && result.get(1) < 0 && result.get(2) > 0) {
			return 6;
		} else if (result.get(0) < 0 && result.get(1) > 0 && result.get(2) < 0) {
			return 4;
		} else if (result.get(0) < 0 && result.get(1) > 0 && result.get(2) > 0) {
			return 7;
		} else {
			return 0;
		}
	}

	/** 得点を 0 に近づける方向へ 1 だけ補正して返す */
	private static int adjustScore(int answer) {
		// Example: 3 becomes 2 and -2 becomes -1.
		return answer > 0 ? answer - 1 : answer + 1;
	}

	/** 得点に応じたランク番号を返す */
	public static int getRankIndex(int percent) {
		int detailNo = 0; // 5段階評価
		// Uses different band edges from getRankMessage (80, 60, 40 and 25). Example: 65 gives
		// index 1.
		if (80 <= percent && percent <= 100) {
			detailNo = 0;
		} else if (60 <= percent && percent < 80) {
			detailNo = 1;
		} else if (40 <= percent && percent < 60) {
			detailNo = 2;
		} else if (25 <= percent && percent < 40) {
			detailNo = 3;
		} else if (percent < 25) {
			detailNo = 4;
		}
		return detailNo;
	}

	/**
	 * ランダムに選択肢を選ぶ
	 *
	 * @return 選択された選択肢番号の多重配列（[設問数][同時出題数]）
	 */
	public final ArrayList<ArrayList<Integer>> pickRandomChoices() {
		ArrayList<ArrayList<Integer>> answers = new ArrayList<ArrayList<Integer>>();
		// 各選択肢インデックスの配列
		ArrayList<ArrayList<Integer>> choices = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < rowCount; i++) {
			ArrayList<Integer> col = new ArrayList<Integer>();
			// Each question gets its own pool 0..colCount-1, so draws within one question never
			// repeat.
			for (int j = 0; j < colCount; j++) {
				col.add(j); // [0,1,2,...]
			}
			choices.add(col);
		}

		/** ランダムに選択肢を選択 */
		for (int i = 0; i < rowCount; i++) {
			ArrayList<Integer> selected = new ArrayList<Integer>();
			for (int c = 0; c < this.roundCount; c++) {
				// Removing each drawn index shrinks the pool, so a roundCount above colCount makes
				// nextInt receive 0 and throw IllegalArgumentException. Example: colCount 3 and
				// roundCount 2 could yield [2, 0].
				int size = choices.get(i).size();
				int pos;
				if (size < 0) {
					pos = 0;
				} else {
					pos = new Random().nextInt(size);
				}
				int num = choices.get(i).get(pos);
				selected.add(num); // 選択肢インデックス
				choices.get(i).remove(pos);  // 使用済みを削除
				Log.d(getClass().getSimpleName(), String.valueOf(num));
			}
			answers.add(selected);
		}
		return answers;
	}

	/**
	 * 同時に出題する設問数分の質問を生成して返す
	 * @param randomChoice pickRandomChoices()の出力
	 * @return selectedQuestions
	 */
	public final ArrayList<QuizQuestion> buildQuestions(ArrayList<ArrayList<Integer>> randomChoice) {
		ArrayList<QuizQuestion> selectedQuestions = new ArrayList<QuizQuestion>();
		// Entries go in round-major order: every question with round 0's variant, then every
		// question with round 1's, giving roundCount × rowCount entries. The set itself is passed
		// as both owner and data source.
		for (int count = 0; count < roundCount; count++) {
			for (int j = 0; j < rowCount; j++) {
				selectedQuestions.add(new QuizQuestion(this, this, j, randomChoice.get(j).get(count)));
			}
		}
		return selectedQuestions;
	}
}
