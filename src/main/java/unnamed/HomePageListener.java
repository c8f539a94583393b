package unnamed;

import android.view.View;

/**
 * Opens the fixed site home URL through IntentHelper.openUrl.
 */
final class HomePageListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        IntentHelper.openUrl(AdHelper.activity, "http://quizsite.example");
    }
}
