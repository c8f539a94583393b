package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public final class TypingHandler extends Handler {
	/** メッセージ */
	public static int MSG_TICK = 1;
	/** 出力文字数 */
	int index = 0;
	/** 入力文字列 */
	private String text = "";
	/** 現在表示中の文字 */
	private String currentChar = "";
	/** 現在の出力済み状態 */
	private String shownText = "";
	/** テキスト表示完了判定 */
	public boolean running = false;
	private int delay = 1;
	private TextView view;

	/** @param view 表示先のテキストビュー */
	public TypingHandler(TextView view) {
		this.view = view;
	}

	/**
	 * Handles ticks in dispatchMessage itself. Once every character is shown, all messages are
	 * dropped before any other handling.
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		char[] ca = text.toCharArray();
		int len = ca.length;
		if (this.index >= len) {
			return;
		}
		if (msg.what == MSG_TICK && running) {
			currentChar = String.valueOf(ca[index]);
			shownText += currentChar;
			view.setText(shownText);
			// Each tick shows one character and schedules the next after delay × 50 ms.
			sendEmptyMessageDelayed(MSG_TICK, delay * 50);
			index++;
		} else {
			super.dispatchMessage(msg);
		}
	}

	/** 設問文表示をリクエストする */
	public final void start(String text) {
		this.text = text;
		view.setText("");
		shownText = "";
		currentChar = "";
		index = 0;
		// テキストアニメーション開始
		running = true;
		// A tick still pending from the previous text is dropped, so one chain types at a time.
		removeMessages(MSG_TICK);
		sendEmptyMessage(MSG_TICK);
	}
}
