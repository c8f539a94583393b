/*
 * GameCallback that acts only in onClosed. There it resumes the shared holder of PlayActivity or
 * PatchPlayActivity, chosen by the ps_mode string resource. The other overridden handlers do
 * nothing.
 */
package unnamed;

import android.app.Activity;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.patch.PatchPlayActivity;

final class PlayModeCallback extends GameCallback
{
    final Activity activity;

    PlayModeCallback(final Activity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onInitialized()
    {

    }

    @Override
    public final void onStarted(String zoneId)
    {

    }

    @Override
    public final void onClosed(String zoneId)
    {
        // parseBoolean is true only for "true" in any letter case, so any other text selects
        // PatchPlayActivity.
        if (Boolean.parseBoolean(activity.getString(R.string.ps_mode))) {
            PlayActivity.sharedHolder.resume();
        }
        else{
        PatchPlayActivity.sharedHolder.resume();
        }
    }

    @Override
    public final void onCompleted(int playTime, boolean completed, int duration, String zoneId)
    {

    }

    @Override
    public final void onLoaded(String zoneId)
    {

    }

    @Override
    public final void onClicked(String zoneId)
    {

    }

    @Override
    public final void onFailed(String zoneId)
    {

    }
}
