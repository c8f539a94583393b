package unnamed;

import android.view.View;

/**
 * Shares the configured text, read at click time, through AppUtils.
 */
final class OpenConfigRListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        AppUtils.shareText(ResultAdHolder.activity, ResultAdHolder.config.shareText);
    }
}
