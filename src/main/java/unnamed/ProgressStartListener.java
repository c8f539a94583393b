package unnamed;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * タイマースタート・リスナー
 *
 */
public final class ProgressStartListener implements ButtonPanel {

    final PlayActivity2 activity;

    public ProgressStartListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void onProgressStart() {
        PlayActivity2.showLoadingDialog(activity, activity.getString(R.string._play_progress_d_middle));
    }

    @Override
    public final void onProgressEnd() {
        // The play-check dialog opens only if the loading dialog is still showing; if it is
        // already closed, progress end does nothing.
        if (null != PlayActivity2.getLoadingDialog(activity) && PlayActivity2.getLoadingDialog(activity).isShowing()) {
            PlayActivity2.getLoadingDialog(activity).dismiss();
            PlayActivity2.showPlayCheckDialog(activity);
        }
    }

};
