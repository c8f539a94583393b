/*
 * Logs the click, then calls the zone-less ResultAdHolder.showMaio, which shows an ad or falls
 * back to opening a fixed page.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

final class MaioShowClickListener implements View.OnClickListener {

    final Activity activity;

	MaioShowClickListener(final Activity acc) {
		activity = acc;
	}

	@Override
	public final void onClick(final View view) {
		Log.d(getClass().getName(), "video btn click!");
		ResultAdHolder.showMaio(activity);
	}
}
