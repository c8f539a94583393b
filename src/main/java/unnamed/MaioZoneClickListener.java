/*
 * Works like MaioShowClickListener, except that the zone id fixed at construction is passed to
 * ResultAdHolder.showMaio on every click.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

final class MaioZoneClickListener implements View.OnClickListener {

    final Activity activity;
	final String zoneId;

	MaioZoneClickListener(final Activity acc, final String z) {
		activity = acc;
		zoneId = z;
	}

	@Override
	public final void onClick(final View view) {
		Log.d(getClass().getName(), "video btn click!");
		ResultAdHolder.showMaio(activity, zoneId);
	}
}
