package unnamed;

import android.view.View;

/**
 * Opens the configured extra URL, read at click time.
 */
final class OpenExtraUrlListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        IntentHelper.openUrl(AdHelper.activity, AdHelper.config.extraUrl);
    }
}
