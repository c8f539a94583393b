/*
 * Forwards a right-button click to the dialog's content object, looked up on the dialog at click
 * time.
 */
package unnamed;

import android.view.View;

final class ConfirmRightClickListener implements View.OnClickListener {
    final PuzzleDialog dialog;

	ConfirmRightClickListener(final PuzzleDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		dialog.listener.onRightClick(view);
    }
}
