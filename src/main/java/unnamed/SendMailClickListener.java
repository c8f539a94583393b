package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app with the configured subject. Reads ResultAdHolder.activity and config at click
 * time.
 */
final class SendMailClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, ResultAdHolder.config.mailSubject);
		ResultAdHolder.activity.startActivity(intent);
	}
}
