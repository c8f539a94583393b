package unnamed;

import android.view.View;

/**
 * Shows whichever dialog was last stored in ResultAdHolder.backDialog, which must be non-null.
 */
final class ShowDialogClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		ResultAdHolder.backDialog.show();
	}
}
