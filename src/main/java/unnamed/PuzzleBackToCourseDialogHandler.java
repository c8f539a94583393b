/*
 * Supplies content and actions for the puzzle's two-choice dialog asking whether to go back to
 * course select. The left button leaves for course selection, and the right button returns to the
 * board. Each button first dismisses currntShowingDialog, so that field must hold this dialog when
 * a button is pressed.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleBackToCourseDialogHandler implements PuzzleChoiceDialogContent
{
    final PuzzleActivity activity;

    public PuzzleBackToCourseDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setButtons(TextView leftIcon, TextView rightIcon, TextView leftLabel, TextView rightLabel)
    {
        leftIcon.setText(this.activity.getString(R.string.fa_left));
        rightIcon.setText(this.activity.getString(R.string.fa_right));
        leftLabel.setText(this.activity.getString(R.string._puzzle_back_to_course_select_btn));
        rightLabel.setText(this.activity.getString(R.string._puzzle_back_to_puzzle_btn));
    }

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer) {
        // The eyecatch area holds the big banner from addDialogBigBanner.
        this.activity.addDialogBigBanner(eyecatchContainer);
    }

    @Override
    public final void setMessage(TextView tvMessage) {
        String msg = this.activity.getString((R.string._puzzle_back_to_course_select_text));

        tvMessage.setText(msg);
    }

    @Override
    public final void onLeftClick(View pushedButton)
    {
        // The dialog is dismissed before the exit, so it is closed whichever action follows.
        this.activity.currntShowingDialog.dismiss();
        PuzzleActivity.exitToCourseSelect(this.activity);
    }

    @Override
    public final void onRightClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();
        // resume continues the same board without reset, unlike the start dialog, which resets
        // first.
        PuzzleActivity.getBoardView(this.activity).resume();
    }

}
