/*
 * Content for the restart-confirmation dialog shown over a puzzle board, with a big banner in the
 * eyecatch area. Cancel closes the dialog and resumes the board as it was. Restart closes it,
 * resets the board and then resumes it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleRestartDialogHandler implements PuzzleChoiceDialogContent {
    final PuzzleActivity activity;

    public PuzzleRestartDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_cancel));
        rightIcon.setText(activity.getString(R.string.fa_play));
        leftLabel.setText(activity.getString(R.string._common_btn_cancel));
        rightLabel.setText(activity.getString(R.string._puzzle_btn_restart));
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        activity.addDialogBigBanner(container);
    }

    @Override
    public void setMessage(TextView msg) {
        msg.setText(activity.getString(R.string._puzzle_msg_restart));
    }

    @Override
    public void onLeftClick(View v) {
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.getBoardView(activity).resume();
    }

    @Override
    public void onRightClick(View v) {
        // Both buttons dismiss first, so the board runs with no dialog over it.
        activity.currntShowingDialog.dismiss();
        // Reset comes before resume, so the resumed game starts from the reset board.
        PuzzleActivity.getBoardView(activity).reset();
        PuzzleActivity.getBoardView(activity).resume();
    }
}
