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
     * Opens AdHelper.config.url with AdHelper.activity, whichever dialog button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UrlHelper.open(AdHelper.activity, AdHelper.config.url);
    }
}
