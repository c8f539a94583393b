/*
 * Supplies the content and OK behaviour for the end-point dialog in the play screen. The eyecatch
 * gets the activity's motif, and the message shows the end-point text with a "next" button label.
 * OK closes the currently showing dialog and then opens the video end-point dialog.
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
public final class EndPointDialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public EndPointDialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        dialogTextView.setText(activity.getString(R.string._play_msg_end_point));
        rightButton.setText(activity.getString(R.string._common_btn_next));

    }

    @Override
    public final void onOKClick(View view) {
        // The current dialog reference may be null; in that case dismissal is skipped and the next
        // dialog still opens.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }

        PlayActivity2.showVideoEndPointDialog(activity);
    }

}
