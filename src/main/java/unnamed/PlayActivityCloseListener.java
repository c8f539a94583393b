/*
 * Close callback for an ad. Whatever index it receives, it calls addVideoPoint on the holder
 * chosen by the ps_mode resource and shows PlayActivity's point toast.
 */
package unnamed;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.PlayActivity;
import net.dalterel.pstemp.patch.PatchPlayActivity;

/**
 * 広告を閉じた際のイベントリスナー
 */
public final class PlayActivityCloseListener implements CloseListener2 {

    final PlayActivity activity;

    public PlayActivityCloseListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed(int i) {

        // The holder is chosen by the same rule as in PlayActivityAdListener: only a value of
        // "true", in any case, picks PlayActivity's holder.
        if (Boolean.parseBoolean(activity.getString(R.string.ps_mode))) { // ps
            PlayActivity.sharedHolder.addVideoPoint();
        } else {
            PatchPlayActivity.sharedHolder.addVideoPoint();
        }

        activity.showVideoPointToast();
    }
}
