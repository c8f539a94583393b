/*
 * Click handler that opens an ad wall through ImobileAdHelper2, using the id read from the
 * imobile_sid_wall string resource.
 */
package unnamed;

import android.view.View;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * Wallをクリックした際の処理を定義
 */
public final class OldTitleWallClickListener implements View.OnClickListener {

    final OldTitleActivity activity;

    public OldTitleWallClickListener(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImobileAdHelper2.showWall(activity, activity.getString(R.string.imobile_sid_wall));
    }
}
