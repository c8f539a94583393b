/*
 * Click listener that shows the ad wall for the imobile_sid_wall spot over the result activity.
 * The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ImobileWallClickListener implements View.OnClickListener
{
    final ResultActivity activity;

    public ImobileWallClickListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImobileAdHelper2.showWall(this.activity, this.activity.getString(R.string.imobile_sid_wall));
    }
}
