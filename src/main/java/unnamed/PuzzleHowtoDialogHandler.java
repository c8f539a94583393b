/*
 * Fills the how-to dialog with the motif eyecatch and the how-to text. OK dismisses it and, when
 * canPlayGlobal is false, sends the player back to course select; otherwise the puzzle screen
 * stays as it is.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

/**
 * Content for the how-to dialog; only the message view is filled, and the OK label is left as it is.
 */
public final class PuzzleHowtoDialogHandler implements DialogContentListener
{
    final PuzzleActivity activity;

    public PuzzleHowtoDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer) {
        this.activity.setMotif(eyecatchContainer);
    }

    @Override
    public final void setMessage(TextView tvMessage, TextView okLabel) {
        tvMessage.setText(activity.getString((R.string._puzzle_howto_text)));
    }

    @Override
    public final void onOKClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();
        // Returns to course select only when canPlayGlobal is false; when it is true, OK just
        // dismisses the dialog.
        if (!PuzzleActivity.canPlayGlobal(this.activity))
        {
            PuzzleActivity.exitToCourseSelect(this.activity);
        }

    }
}
