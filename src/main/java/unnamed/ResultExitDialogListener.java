/*
 * Dialog button listener that finishes the result activity for any button pressed, closing the
 * result screen.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ResultExitDialogListener implements DialogInterface.OnClickListener
{
    final ResultActivity activity;

    public ResultExitDialogListener(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
