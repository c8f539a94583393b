/*
 * Content for the dialog shown when saving a record fails. It shows an error header and a failure
 * message, and offers a choice between giving up and saving again. Cancel closes the dialog and
 * returns to the menu, while resave closes it and calls saveRecord on the activity again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleSaveErrorDialogHandler implements PuzzleChoiceDialogContent {
    final PuzzleActivity activity;

    public PuzzleSaveErrorDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_cancel));
        rightIcon.setText(activity.getString(R.string.fa_right));
        leftLabel.setText(activity.getString(R.string._common_btn_cancel));
        rightLabel.setText(activity.getString(R.string._puzzle_btn_resave));
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        container.addView(activity.createHeader(activity.getString(R.string._puzzle_d_header_error), null));
    }

    @Override
    public void setMessage(TextView msg) {
        msg.setText(activity.getString(R.string._puzzle_msg_record_saving_fail));
    }

    @Override
    public void onLeftClick(View v) {
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.returnToMenu(activity);
    }

    @Override
    public void onRightClick(View v) {
        activity.currntShowingDialog.dismiss();
        // Resave calls the same saveRecord that PuzzleTimerListener calls when a finished run
        // should be saved.
        activity.saveRecord();
    }
}
