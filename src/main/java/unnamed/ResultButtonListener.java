/*
 * Opens the next screen when the result button is tapped, using PlayActivity's or
 * PatchPlayActivity's stored intent depending on the ps_mode string resource.
 */
package unnamed;

import android.view.View;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.patch.PatchPlayActivity;

final class ResultButtonListener implements android.view.View.OnClickListener {
	final ResultDialog dialog;

	ResultButtonListener(ResultDialog resultdialog) {
		dialog = resultdialog;
	}

	@Override
	public final void onClick(View view) {
		// Disabling the button first keeps repeat taps from launching the activity twice.
		dialog.startButton.setEnabled(false);
		if (Boolean.parseBoolean(dialog.activity.getString(R.string.ps_mode))) {
			dialog.activity.startActivity(PlayActivity.nextIntent);
		} else {
			dialog.activity.startActivity(PatchPlayActivity.nextIntent);
		}
	}
}
