package unnamed;

import android.view.View;

/**
 * Opens the configured primary URL, read at click time rather than at construction.
 */
final class OpenPrimaryUrlListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        IntentHelper.openUrl(AdHelper.activity, AdHelper.config.primaryUrl);
    }
}
