package unnamed;

import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import net.dalterel.pstemp.contents.ConstChild;

import org.json.JSONObject;

/**
 * 各クイズにおけるテキストと選択肢の描画を制御するクラス
 *
 */
public final class QuizController {

	/** メッセージ指標 */
	private static int MSG_SHOW = 1;
	/** 設問文描画ハンドラ */
	TypingTextHandler textHandler;
	/** 選択肢ボタン制御 */
	QuizButtonHandler buttonController;
	/** 設問数 */
	int total = 0;
	/** 選択、表示対象となるアイテムリスト */
	private ArrayList<RandomEntry> items;
	/** クイズデータ */
	QuizDataLoader data;
	/** 現在の設問番号 */
	int currentIndex = 0;
	/** Q1/Q2 形式の設問番号表示用テキストビュー */
	private TextView titleView;
	/** クイズの付加的な設定情報 */
	AdConfig settings;

	/**
	 * ファイル名とリソースからクイズファイルをロードする
	 * @param fileName クイズファイル名
	 * @param res 読み込み先リソース
	 * @param textHandler 設問文描画（アニメーション）を担うハンドラ
	 * @param buttonController 選択肢描画を担うコントローラ
	 * @param titleView q1、q2 形式の設問番号を表示するテキストビュー
	 * @param settings 付加的な設定情報
	 */
	public QuizController(String fileName,
						  Resources res,
						  TypingTextHandler textHandler,
						  QuizButtonHandler buttonController,
						  TextView titleView,
						  AdConfig settings) {
		// Fields are assigned before buildItems because it calls updateTitle, which reads settings
		// and titleView.
		data = new QuizDataLoader(fileName, res);
		this.textHandler = textHandler;
		this.buttonController = buttonController;
		this.titleView = titleView;
		this.settings = settings;
		total = data.questions.size();
		buildItems();
		bindController();
	}

	/**
	 * JSONを受けとりクイズ情報を設定する
	 * @param json クイズファイル内容
	 * @param textHandler 設問文描画（アニメーション）を担うハンドラ
	 * @param buttonController 選択肢描画を担うコントローラ
	 * @param titleView q1、q2 形式の設問番号を表示するテキストビュー
	 * @param settings 付加的な設定情報
	 */
	public QuizController(JSONObject json,
						  TypingTextHandler textHandler,
						  QuizButtonHandler buttonController,
						  TextView titleView,
						  AdConfig settings) {
		data = new QuizDataLoader(json);
		this.textHandler = textHandler;
		this.buttonController = buttonController;
		this.titleView = titleView;
		this.settings = settings;
		total = data.questions.size();
		buildItems();
		bindController();
	}

	/** 設問ごとのアイテムを生成する */
	private void buildItems() {
		items = new ArrayList<RandomEntry>();
		for (int i = 0; i < total; i++) {
			RandomEntry item = new RandomEntry(i, data.questions.get(i), data.answers.get(i), data.rates.get(i));
			items.add(i, item);
		}
		updateTitle();
	}

	/** 表示制御クラスへコントローラ参照を設定する */
	private void bindController() {
		// Gives the button controller a back-reference so that its handlers can reach this
		// controller.
		buttonController.controller = this;
	}

	/** 現在の設問番号を設問番号形式で表示する */
	private void updateTitle() {
		Log.d(getClass().getName(), "q_no_format:" + settings.noTxtText);
		// The format receives the 1-based current number and then the total. Example: "Q%d/%d"
		// shows "Q3/10".
		titleView.setText(String.format(settings.noTxtText, currentIndex + 1, total));
	}

	/** 現在のアイテムを返す */
	final RandomEntry getCurrentItem() {
		return items.get(currentIndex);
	}

	/** 指定位置のアイテムを返す */
	private RandomEntry getItem(int i) {
		return items.get(i);
	}

	/** 現在の設問文／選択肢を表示する */
	public final void showCurrent() {
		updateTitle();
		// Once past the last question, only the title is updated.
		if (currentIndex < total) {
			// 設問文を表示する
			textHandler.index = 0;
			textHandler.currentChar = "";
			textHandler.shownText = "";
			textHandler.fullText = getCurrentItem().pickedText;
			Log.d("ctrl.showText", "" + getCurrentItem().pickedText);
			// MSG_SHOW has the same value (1) as the handler's tick message, which starts the
			// typing loop. A tick still pending from the previous question is dropped first.
			textHandler.removeMessages(MSG_SHOW);
			textHandler.sendEmptyMessage(MSG_SHOW);
			Log.d("ctrl.showText", "" + currentIndex);
		}
		if (currentIndex < total) {
			// 選択肢を表示する
			buttonController.createRows(items.get(currentIndex).pickedLines.size());
			buttonController.renderButtons(items.get(currentIndex).pickedLines);
			Log.d("ctrl.showButton", "" + currentIndex);
		}
	}

	/** 評価点を100分率で計算する */
	final int computeResultPercent() {
		int percent = 0;
		int min_rate = 0;
		if (!ConstChild.RESULT_CLASS.getSimpleName().equals("CharaTestResultActivity")) {
			// 結果画面が CharaTestResultActivity でない場合のみ最低評価値を加点する
			min_rate = Collections.min(getItem(0).pickedNumbers);
		}
		// Example: 10 questions, 5 choices and min_rate 0 give a max of 40. A score of 30 then
		// gives 30 × 100 / 40 = 75.
		int offset = (total * min_rate);
		Log.d(getClass().getName(), "min_rate" + min_rate);
		Log.d(getClass().getName(), "offset" + offset);
		int max = ((total * (getItem(0).pickedLines.size() - 1)) + offset);
		ArrayList<Integer> tempScores = new ArrayList<Integer>();
		int score = 0;
		for (int i = 0; i < total; i++) {
			score += getItem(i).score;
			tempScores.add(i, getItem(i).score);
		}
		// 結果表示用にスコア結果を一時保存させる
		settings.scores = tempScores;
		Log.d("ctrl#getResultPercent", "max=" + max);
		Log.d("ctrl#getResultPercent", "sum=" + score);
		// A score of 0 skips the division and returns 0.
		if (score != 0) {
			percent = Math.round(score * 100f / max);
		}
		Log.d("ctrl#getResultPercent", "percent=" + percent);
		return percent;
	}

}
