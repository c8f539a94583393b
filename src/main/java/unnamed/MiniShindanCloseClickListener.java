/*
 * A click listener that closes MiniShindanActivity by calling finish, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.MiniShindanActivity;

/**
 * アクティビティを破棄するためのリスナー
 */
public final class MiniShindanCloseClickListener implements View.OnClickListener {

    final MiniShindanActivity activity;

    public MiniShindanCloseClickListener(MiniShindanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
