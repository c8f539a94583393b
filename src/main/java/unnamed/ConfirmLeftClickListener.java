/*
 * Forwards a left-button click to the dialog's content object, looked up on the dialog at click
 * time.
 */
package unnamed;

import android.view.View;

final class ConfirmLeftClickListener implements View.OnClickListener {
    final PuzzleDialog dialog;

	ConfirmLeftClickListener(final PuzzleDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.listener.onLeftClick(view);
	}
}
