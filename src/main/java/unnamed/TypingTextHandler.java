package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public final class TypingTextHandler extends Handler {
	/** アニメーション用Msg */
	private static int MSG_TICK = 1;
	/** 設問文 */
	String fullText = "";
	/** 設問文字数 */
	int length;
	/** 表示文字列の位置カウンタ */
	int index = 0;
	/** 現在の設問文テキスト */
	String currentChar = "";
	/** 表示された文字列 */
	String shownText = "";
	/** 文字の表示速度 */
	public int speed = 1;
	/** Reset to 0 on each answer; nothing reads it. */
	int refreshFlag;
	/** 文字列を整形して表示するか */
	private boolean useFormatting = true;
	/** テキスト描画View */
	private TextView view;
	/** クイズ付加的情報 */
	private AdConfig settings;

	/**
	 * @param view テキスト描画View
	 * @param settings クイズ付加的情報
	 */
	public TypingTextHandler(TextView view, AdConfig settings) {
		this.view = view;
		this.settings = settings;
	}

	/**
	 * 1文字表示処理
	 *
	 * @param msg Message
	 */
	@Override
	public final void dispatchMessage(Message msg) {
		char[] ca = fullText.toCharArray();
		length = ca.length;
		if (index < length) {
			if (msg.what == MSG_TICK) {
				currentChar = String.valueOf(ca[index]);
				shownText = shownText + currentChar;
				if (useFormatting) {
					// The whole shown text is re-wrapped on every character, with
					// settings.textAreaWidth passed through.
					CharSequence text = LineBreaker.wrapTextToWidth(shownText, view, settings.textAreaWidth);
					view.setText(text);
				} else {
					view.setText(shownText);
				}
				// One character is shown every speed × 50 ms. Example: speed 1 gives 50 ms.
				sendEmptyMessageDelayed(MSG_TICK, speed * 50);
				index++;
			} else {
				super.dispatchMessage(msg);
			}
		} else{
			// When the text is finished, messages are dropped and nothing is rescheduled.
			if (useFormatting) {
				Log.d("handler", "this is jh mode.");
			}
		}
	}

}
