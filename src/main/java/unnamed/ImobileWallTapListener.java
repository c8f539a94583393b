/*
 * Click listener that behaves like ImobileWallClickListener: it shows the imobile_sid_wall ad wall
 * over the result activity for any clicked view.
 */
package unnamed;

import android.view.View;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ImobileWallTapListener implements View.OnClickListener
{
    final ResultActivity activity;

    public ImobileWallTapListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImobileAdHelper2.showWall(this.activity, 
            this.activity.getString(R.string.imobile_sid_wall));
    }
}
