/*
 * Runs on the next click: it shows an ad through the ad helper, with a finish callback built for
 * this activity.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * Next
 */
public final class PlayNextClickListener implements View.OnClickListener {
    final PlayActivity2 activity;

    public PlayNextClickListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View view) {
        ImobileAdHelper.showImobileWithCallback(activity, ImobileAdHelper.createFinishCallback(activity));
    }
};
