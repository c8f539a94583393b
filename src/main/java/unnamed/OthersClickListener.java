/*
 * Opens config.testsUrl through the shared activity, so both ResultAdHolder statics must be set
 * before any click.
 */
package unnamed;

import android.view.View;

final class OthersClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		AppUtils.openUrl(ResultAdHolder.activity, ResultAdHolder.config.testsUrl);
	}
}
