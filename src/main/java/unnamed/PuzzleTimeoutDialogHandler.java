package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

/**
 * Timeout dialog; OK hands over to the dialog shown by showStartDialog.
 */
public final class PuzzleTimeoutDialogHandler implements DialogContentListener
{
    final PuzzleActivity activity;

    public PuzzleTimeoutDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer) {
        this.activity.setMotif(eyecatchContainer);
    }

    @Override
    public final void setMessage(TextView tvMessage, TextView okLabel) {
        tvMessage.setText(activity.getString((R.string._puzzle_timeout_text)));
    }

    @Override
    public final void onOKClick(View pushedButton)
    {
        // Dismissed first so this dialog is gone before showStartDialog opens the next one.
        this.activity.currntShowingDialog.dismiss();
        PuzzleActivity.showStartDialog(this.activity);
    }

}
