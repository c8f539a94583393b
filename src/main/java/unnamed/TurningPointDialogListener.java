/*
 * Supplies the turning-point dialog opened at 50 percent progress in main mode. It applies the
 * motif and sets the turning-point text with an OK label. OK closes the showing dialog and opens
 * the turning-point video dialog.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * 中間ダイアログリスナー
 *
 */
public final class TurningPointDialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public TurningPointDialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        dialogTextView.setText(activity.getString(R.string._play_msg_turning_point));
        rightButton.setText(activity.getString(R.string._common_btn_ok));

    }

    @Override
    public final void onOKClick(View view) {
        // A null dialog reference skips dismissal, and the video dialog opens either way.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }
        // Continues to the middle video step rather than back to the quiz.
        PlayActivity2.showTurningPointVideoDialog(activity);

    }

}
