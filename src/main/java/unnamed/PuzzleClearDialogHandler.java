package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleClearDialogHandler implements DialogContentListener
{
    final PuzzleActivity activity;

    public PuzzleClearDialogHandler(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void setEyecatch(LinearLayout eyecatchContainer) {
        this.activity.addDialogBigBanner(eyecatchContainer);
    }

    @Override
    public final void setMessage(TextView tvMessage, TextView okLabel) {
        // getTimeParts must hold at least three parts, since indexes 0 to 2 are formatted.
        String str =  String.format(this.activity.getString(R.string._puzzle_clear_text), PuzzleActivity.formatTimeParts(PuzzleActivity.getTimeParts(this.activity)[0], PuzzleActivity.getTimeParts(this.activity)[1], PuzzleActivity.getTimeParts(this.activity)[2]));

        if( PuzzleActivity.getIsNewRecord(this.activity) )
        {
            str = this.activity.getString((R.string._puzzle_clear_best_prefix)) + str;

            // doesntShowVideo is true when video_puzzle_main is "none" or the isOpenLogoPuzzle flag
            // is set.
            Boolean doesntShowVideo = this.activity.getString(R.string.video_puzzle_main).equals("none")
                    || activity.getVideoPointInstance().getBoolean("isOpenLogoPuzzle");

            // The video line is appended only when doesntShowVideo is false, the mode is 1 and the
            // device is connected.
            if( !doesntShowVideo && PuzzleActivity.getGameMode(this.activity) == 1 && ConnectionChecker.isOnline(this.activity) ) str = str + this.activity.getString((R.string._puzzle_clear_best_video_text));

        }
        tvMessage.setText(str);
    }

    @Override
    public final void onOKClick(View pushedButton)
    {
        // Read before dismissing, from the same resource and flag that setMessage uses.
        Boolean doesntShowVideo = this.activity.getString(R.string.video_puzzle_main).equals("none")
                                || activity.getVideoPointInstance().getBoolean("isOpenLogoPuzzle");

        this.activity.currntShowingDialog.dismiss();

        // A new record in mode 1 leads to the share dialog after 5000, unless the video was
        // watched while doesntShowVideo is false; then nothing follows here. Every other case,
        // including a mode 0 record, moves to the next puzzle.
        if (PuzzleActivity.getIsNewRecord(this.activity) && 1 == PuzzleActivity.getGameMode(this.activity))
        {
            if (doesntShowVideo)
            {
                this.activity.showDummyDialog(PuzzleActivity.getShareHandler(this.activity), 5000);
            }
            else
            {
                if (!PuzzleActivity.hasWatchedVideo(this.activity))
                {
                    this.activity.showDummyDialog(PuzzleActivity.getShareHandler(this.activity), 5000);
                    return;
                }

            }
        }
        else
        {
            PuzzleActivity.goToNextPuzzle(this.activity);

        }
    }
}
