/*
 * Click handler that opens one fixed store details page through AppUtils.openUrl, using
 * ResultAdHolder's activity.
 */
package unnamed;

import android.view.View;

final class AppMarketListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, "market://details?id=com.example.quizportal");
    }
}
