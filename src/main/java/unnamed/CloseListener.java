/*
 * Forwards a click on the dialog's close button to the owning WebViewDialog's callback by calling
 * its onClick.
 */
package unnamed;

import android.view.View;

/** 終了ボタンリスナ */
final class CloseListener implements View.OnClickListener {
	final WebViewDialog dialog;
	CloseListener(WebViewDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		dialog.callback.onClick();
	}
}
