/*
 * Click handler that opens ResultAdHolder.config.siteUrl with ResultAdHolder's activity.
 */
package unnamed;

import android.view.View;

final class OpenConfigNListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, ResultAdHolder.config.siteUrl);
    }
}
