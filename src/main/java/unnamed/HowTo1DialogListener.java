/*
 * Supplies the first how-to dialog during play. It applies the motif to the eyecatch and sets the
 * how-to text with an OK label. OK closes the showing dialog and moves the quiz to the next
 * question.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * 遊び方ダイアログ1リスナー
 *
 */
public final class HowTo1DialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public HowTo1DialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        dialogTextView.setText(activity.getString(R.string._play_msg_howto1));
        rightButton.setText(activity.getString(R.string._common_btn_ok));
    }

    @Override
    public final void onOKClick(View view) {

        // Dismissal happens only when a dialog is recorded as showing; the quiz advances either
        // way.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }
        // Returning to the quiz flow here is what lets the page listener's 3 percent branch resume
        // play.
        PlayActivity2.advanceQuestion(activity);

    }
};
