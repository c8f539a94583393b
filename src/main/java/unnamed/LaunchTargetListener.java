package unnamed;

import android.view.View;

/**
 * Launches the configured target, read at click time, through IntentHelper.
 */
final class LaunchTargetListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        IntentHelper.launch(AdHelper.activity, AdHelper.config.launchTarget);
    }
}
