/*
 * Drives the course-selection dialog of the puzzle activity, which chooses between a training
 * course (game mode 0) and a global ranking course (game mode 1). The header shows the stored rank
 * list when there is one, and the message and right button change with network state. Choosing a
 * course stores the mode and shows that course's best time. Training then opens the start dialog,
 * while global first checks the stored credentials and, when online, requests the player's rank.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleCourseDialogHandler implements PuzzleChoiceDialogContent {
    final PuzzleActivity activity;

    public PuzzleCourseDialogHandler(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setButtons(TextView leftIcon, TextView rightIcon,
                           TextView leftLabel, TextView rightLabel) {
        leftIcon.setText(activity.getString(R.string.fa_play));
        rightIcon.setText(activity.getString(R.string.fa_globe));
        leftLabel.setText(activity.getString(R.string._puzzle_btn_course_training));
        rightLabel.setText(activity.getString(R.string._puzzle_btn_course_global));

        // Offline, the global button is disabled on the dialog being shown, which must be a
        // PuzzleDialog at this point for the cast to hold.
        if (!ConnectionChecker.isOnline(activity)) {
            ((PuzzleDialog) activity.currntShowingDialog).rightButtonEnabled = false;
        }
    }

    @Override
    public void setEyecatch(LinearLayout container) {
        // A missing or empty rank array falls back to the plain course header with no rank layout.
        if ((PuzzleActivity.getRankArray(activity) != null) && (PuzzleActivity.getRankArray(activity).length() > 0)) {
            ViewGroup rankDisplay = PuzzleActivity.buildRankLayout(activity, PuzzleActivity.getRankArray(activity));
            container.addView(activity.createHeader(activity.getString(R.string._puzzle_d_header_course_rank), activity.currntShowingDialog));
            container.addView(rankDisplay);
        } else {
            container.addView(activity.createHeader(activity.getString(R.string._puzzle_d_header_course), activity.currntShowingDialog));
        }
    }

    @Override
    public void setMessage(TextView msg) {
        if (ConnectionChecker.isOnline(activity)) {
            msg.setText(activity.getString(R.string._puzzle_msg_course));
        } else {
            msg.setText(activity.getString(R.string._puzzle_msg_course_no_network));
        }
    }

    @Override
    public void onLeftClick(View v) {
        // Training course
        PuzzleActivity.setGameMode(activity, 0);
        activity.currntShowingDialog.dismiss();
        // The best time label is updated before the start dialog so it shows the local record, not
        // the global one.
        PuzzleActivity.updateBestTimeLabel(activity, PuzzleActivity.getRecordStore(activity).getLong("BestTimeLocal"));
        PuzzleActivity.showStartDialog(activity);
    }

    @Override
    public void onRightClick(View v) {
        // Global ranking course
        PuzzleActivity.setGameMode(activity, 1);
        activity.currntShowingDialog.dismiss();
        PuzzleActivity.updateBestTimeLabel(activity, PuzzleActivity.getRecordStore(activity).getLong("BestTimeGlobal"));
        String userName = PuzzleActivity.getRecordStore(activity).getString("userName");
        String password = PuzzleActivity.getRecordStore(activity).getString("password");
        // Both stored credentials must be non-empty to skip name registration. Online, the
        // player's rank is requested, and offline the start dialog opens at once.
        if (!userName.equals("") && !password.equals("")) {
            PuzzleActivity.setUserName(activity, userName);
            PuzzleActivity.setPassword(activity, password);
            if (ConnectionChecker.isOnline(activity)) {
                PuzzleActivity.requestMyRank(activity);
            } else {
                PuzzleActivity.showStartDialog(activity);
            }
        } else {
            PuzzleActivity.showNameRequired(activity);
        }
    }
}
