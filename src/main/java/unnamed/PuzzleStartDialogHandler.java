/*
 * Start-dialog content that varies with game mode and connectivity. Mode 0 shows the training
 * prefix and the motif. Online mode 1 shows the global prefix and nearby ranks. Offline mode 1
 * shows the no-connection message and disables the start button. The right button resets and
 * resumes the board. The left button returns to course select in mode 0, and in mode 1 only when
 * canPlayGlobal is false.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleStartDialogHandler implements PuzzleChoiceDialogContent
{
    final PuzzleActivity activity;

    public PuzzleStartDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setButtons(TextView leftIcon, TextView rightIcon, TextView leftLabel, TextView rightLabel)
    {
            // The left side pairs a cancel icon with the quit label, and the right side pairs a
            // play icon with the start label.
            leftIcon.setText(this.activity.getString(R.string.fa_cancel));
            rightIcon.setText(this.activity.getString(R.string.fa_play));
            leftLabel.setText(this.activity.getString(R.string._btn_quit_sm));
            rightLabel.setText(this.activity.getString(R.string._btn_start_sm));

            // Offline in mode 1, rightButtonEnabled is cleared on the dialog; currntShowingDialog must be a
            // PuzzleDialog here or the cast throws.
            if (1 == PuzzleActivity.getGameMode(this.activity) && !ConnectionChecker.isOnline(this.activity))
            {
                ((PuzzleDialog) (this.activity.currntShowingDialog)).rightButtonEnabled = false;
            }

    }

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer)
    {

        // The nearby-rank view needs both a connection and mode 1; every other case falls back to
        // the motif.
        if (ConnectionChecker.isOnline(this.activity) && 1 == PuzzleActivity.getGameMode(this.activity))
        {
            eyecatchContainer.addView(PuzzleActivity.buildNearRankView(this.activity, PuzzleActivity.getNearRankArray(this.activity)));
        }
        else
        {
            this.activity.setMotif(eyecatchContainer);
        }

    }

    @Override
    public final void setMessage(TextView tvMessage)
    {

        String text = this.activity.getString(R.string._puzzle_start_text);
        // Modes other than 0 and 1 keep the base start text with no prefix.
        switch (PuzzleActivity.getGameMode(this.activity))
        {
            case 0:
                text = this.activity.getString(R.string._puzzle_start_text_prefix_training) + text;
                break;
            case 1:
                if (ConnectionChecker.isOnline(this.activity))
                {
                    text = this.activity.getString(R.string._puzzle_start_text_prefix_global) + text;
                }
                else
                {
                    // Offline mode 1 replaces the whole text instead of prefixing it, so the start
                    // text does not appear.
                    text = this.activity.getString(R.string._common_text_no_internet_connect);
                }
                break;
        }
        tvMessage.setText(text);
    }

    @Override
    public final void onLeftClick(View pushedButton)
    {
        this.activity.currntShowingDialog.dismiss();

        // Mode 1 with canPlayGlobal true only dismisses; the player stays on the puzzle screen.
        switch (PuzzleActivity.getGameMode(this.activity))
        {
            case 0:
                PuzzleActivity.exitToCourseSelect(this.activity);
                break;
            case 1:
                if (!PuzzleActivity.canPlayGlobal(this.activity))
                {
                    PuzzleActivity.exitToCourseSelect(this.activity);
                    break;
                }
                break;
        }

    }


    @Override
    public final void onRightClick(View pushedButton)
    {

        this.activity.currntShowingDialog.dismiss();

        // The board restarts only when the dialog is no longer showing after dismiss. reset comes
        // before resume, so play starts from a fresh board rather than continuing.
        if (!this.activity.currntShowingDialog.isShowing())
        {
            PuzzleActivity.getBoardView(this.activity).reset();
            PuzzleActivity.getBoardView(this.activity).resume();
        }

    }
}
