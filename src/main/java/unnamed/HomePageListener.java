package unnamed;

import android.view.View;

/**
 * Opens the fixed site home URL through AppUtils.openUrl.
 */
final class HomePageListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, "http://quizsite.example");
    }
}
