/*
 * Content for the pause dialog of the puzzle activity: a big banner in the eyecatch area, the
 * pause text and a resume label. The single OK button closes the dialog and then resumes the
 * board, so play continues only once the dialog is gone.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzlePauseDialogHandler implements DialogContentListener {
    final PuzzleActivity activity;

    public PuzzlePauseDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        activity.addDialogBigBanner(container);
    }

    @Override
    public void setMessage(TextView message, TextView okLabel) {
        message.setText(activity.getString(R.string._puzzle_pause_text));
        okLabel.setText(activity.getString(R.string._puzzle_btn_resume));
    }

    @Override
    public void onOKClick(View v) {
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.getBoardView(activity).resume();
    }
}
