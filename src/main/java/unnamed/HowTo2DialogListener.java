/*
 * Supplies the second how-to dialog during play. It applies the motif and sets the second how-to
 * text with an OK label. Unlike the first, OK does not advance the quiz; it opens the third how-to
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * 遊び方ダイアログ2リスナー
 *
 */
public final class HowTo2DialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public HowTo2DialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        dialogTextView.setText(activity.getString(R.string._play_msg_howto2));
        rightButton.setText(activity.getString(R.string._common_btn_ok));
    }

    @Override
    public final void onOKClick(View view) {

        // The showing dialog is closed before the next one opens; a null reference skips the
        // close.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }
        // Chains to the third how-to dialog, which is where the quiz advances.
        PlayActivity2.showHowTo3Dialog(activity);

    }
}
