package unnamed;

import android.view.View;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.ResultActivity;

public final class RectAdClickListener implements View.OnClickListener
{
    final ResultActivity activity;

    public RectAdClickListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Each click opens the rect_ad_url resource through AppUtils; the clicked view is ignored.
     */
    @Override
    public final void onClick(View v) {
        AppUtils.openUrl(this.activity, this.activity.getString(R.string.rect_ad_url));
    }
}
