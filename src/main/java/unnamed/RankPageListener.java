package unnamed;

import android.view.View;

/**
 * Opens the fixed ranking page URL through IntentHelper.openUrl.
 */
final class RankPageListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        IntentHelper.openUrl(AdHelper.activity, "http://quizsite.example/shindan/home#rank");
    }
}
