package unnamed;

import android.view.View;

/**
 * Opens the configured secondary URL, read at click time.
 */
final class OpenSecondaryUrlListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        IntentHelper.openUrl(AdHelper.activity, AdHelper.config.secondaryUrl);
    }
}
