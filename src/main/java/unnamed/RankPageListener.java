package unnamed;

import android.view.View;

/**
 * Opens the fixed ranking page URL through AppUtils.openUrl.
 */
final class RankPageListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, "http://quizsite.example/shindan/home#rank");
    }
}
