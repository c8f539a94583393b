/*
 * Starts InfoActivity with ResultAdHolder.config as the "config" extra. The config is read at
 * click time, and AdConfig being Serializable lets it travel inside the intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.dalterel.pstemp.activities.main.InfoActivity;

final class InfoClickListener implements View.OnClickListener {

    final Activity activity;

	InfoClickListener(final Activity acc) {
		activity = acc;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(activity, InfoActivity.class).putExtra(
				"config", ResultAdHolder.config);
		activity.startActivity(intent);
	}
}
