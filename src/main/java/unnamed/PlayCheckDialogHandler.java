/*
 * Supplies the content and click actions of a two-button choice dialog shown in the play activity
 * when a video finishes. The left button skips the check and advances to the next question, and
 * the right button opens the play result dialog. Both buttons first close the activity's currently
 * showing dialog.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

public final class PlayCheckDialogHandler implements PuzzleChoiceDialogContent {
    final PlayActivity2 activity;

    public PlayCheckDialogHandler(PlayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_eye_slash));
        rightIcon.setText(activity.getString(R.string.fa_eye));
        leftLabel.setText(activity.getString(R.string._play_btn_truning_point_not_check));
        rightLabel.setText(activity.getString(R.string._play_btn_truning_point_check));
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        activity.applyMotif(container);
    }

    @Override
    public void setMessage(TextView msg) {
        msg.setText(activity.getString(R.string._play_msg_turning_point_video_finish));
    }

    @Override
    public void onLeftClick(View v) {
        // The null check lets a tap arrive after the dialog reference was cleared without failing,
        // and the dismissal comes first so the old dialog is closed before the next step runs.
        if (activity.currntShowingDialog != null) {
            activity.currntShowingDialog.dismiss();
        }
        PlayActivity2.advanceQuestion(activity);
    }

    @Override
    public void onRightClick(View v) {
        if (activity.currntShowingDialog != null) {
            activity.currntShowingDialog.dismiss();
        }
        PlayActivity2.showPlayResultDialog(activity);
    }
}
