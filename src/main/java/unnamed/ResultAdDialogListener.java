/*
 * Sends the user from a result-screen dialog to the store URL. Both the URL and the activity come
 * from static ResultAdHolder fields, so those fields must be set before any button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ResultAdDialogListener implements DialogInterface.OnClickListener
{
    final ResultActivity activity;

    public ResultAdDialogListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens ResultAdHolder.config.storeUrl with ResultAdHolder.activity, whichever dialog button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.openUrl(ResultAdHolder.activity, ResultAdHolder.config.storeUrl);
    }
}
