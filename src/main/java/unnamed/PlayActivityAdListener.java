/*
 * Ad-closed callback that calls addVideoPoint on a shared holder, then shows PlayActivity's point
 * toast and logs. It uses PlayActivity's holder when the ps_mode string resource parses as true
 * and PatchPlayActivity's otherwise.
 */
package unnamed;

import android.util.Log;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.patch.PatchPlayActivity;

/**
 * Maio広告を閉じた際のイベントを定義
 */
public final class PlayActivityAdListener implements AdClosedListener2 {

    final PlayActivity activity;

    public PlayActivityAdListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosedAd(boolean b, int i) {

        // Boolean.parseBoolean is true only for "true", ignoring case; any other resource value
        // selects the patch holder.
        if (Boolean.parseBoolean(activity.getString(R.string.ps_mode))) { // ps
            PlayActivity.sharedHolder.addVideoPoint();
        } else {
            PatchPlayActivity.sharedHolder.addVideoPoint();
        }

        activity.showVideoPointToast();

        Log.d(getClass().getSimpleName(), "Maio Closed");
    }
}
