/*
 * Click handler that opens ResultAdHolder.config.storeUrl with ResultAdHolder's activity.
 */
package unnamed;

import android.view.View;

final class OpenConfigQListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, ResultAdHolder.config.storeUrl);
    }
}
