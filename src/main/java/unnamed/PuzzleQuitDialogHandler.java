/*
 * Content for the quit-confirmation dialog. The left button ends the puzzle screen, and the right
 * button dismisses the dialog and resumes the board. Both buttons dismiss currntShowingDialog
 * first.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleQuitDialogHandler implements PuzzleChoiceDialogContent
{
    final PuzzleActivity activity;

    public PuzzleQuitDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setButtons(TextView leftIcon, TextView rightIcon, TextView leftLabel, TextView rightLabel)
    {
        // A cancel icon pairs with the quit label on the left, and a right arrow with
        // back-to-puzzle.
        leftIcon.setText(this.activity.getString(R.string.fa_cancel));
        rightIcon.setText(this.activity.getString(R.string.fa_right));
        leftLabel.setText(this.activity.getString(R.string._btn_quit_sm));
        rightLabel.setText(this.activity.getString(R.string._puzzle_back_to_puzzle_btn));
    }

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer) {
        this.activity.addDialogBigBanner(eyecatchContainer);
    }

    @Override
    public final void setMessage(TextView tvMessage) {
        String msg = this.activity.getString((R.string._puzzle_quit_text));
        tvMessage.setText(msg);
    }

    @Override
    public final void onLeftClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();
        // finish closes the puzzle screen directly, unlike the back-to-course dialog, which goes
        // through exitToCourseSelect.
        this.activity.finish();
    }

    @Override
    public final void onRightClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();
        PuzzleActivity.getBoardView(this.activity).resume();
    }
}
