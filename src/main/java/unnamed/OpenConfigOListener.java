/*
 * Click handler that opens ResultAdHolder.config.chatUrl with ResultAdHolder's activity.
 */
package unnamed;

import android.view.View;

final class OpenConfigOListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        AppUtils.openUrl(ResultAdHolder.activity, ResultAdHolder.config.chatUrl);
    }
}
