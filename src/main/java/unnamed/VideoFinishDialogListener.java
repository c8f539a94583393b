/*
 * Supplies the dialog shown once the final video stage is done. It applies the motif and sets the
 * finish text with a go-to-result label. OK closes the showing dialog and shows the result.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * 終端点ダイアログリスナー
 *
 */
public final class VideoFinishDialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public VideoFinishDialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        dialogTextView.setText(activity.getString(R.string._play_msg_end_point_video_finish));
        rightButton.setText(activity.getString(R.string._play_btn_go_result));

    }

    @Override
    public final void onOKClick(View view) {
        // A null current dialog skips dismissal, and the result is still shown.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }

        // Showing the result is the last step of the play flow reached through these dialogs.
        activity.showResult();
    }
}
