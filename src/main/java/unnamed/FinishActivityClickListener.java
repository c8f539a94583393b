/*
 * Finishes the activity given at construction when the bound view is clicked, whichever view is
 * passed in.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

    final Activity activity;

	FinishActivityClickListener(final Activity acc) {
		activity = acc;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
