/*
 * Supplies the video end-point dialog. The message uses the no-internet text when main contents
 * are open in main play mode or when offline, and the normal end-point video text otherwise. OK
 * tries to load the last video ad unless main contents are open in main mode, falls back to a
 * dummy dialog with the last wait time and timeout, and then closes the showing dialog.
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
public final class VideoEndPointDialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public VideoEndPointDialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        Boolean isOpenMainContents = activity.getVideoPointInstance().getBoolean("isOpenMainContents");
        // The play mode is compared with the PLAY_MODE_MAIN constant rather than a string literal.
        if ((isOpenMainContents && PlayActivity2.PLAY_MODE_MAIN.equals(PlayActivity2.getPlayMode(activity)))
                || !ConnectionChecker.isOnline(activity)) {
            dialogTextView.setText(activity.getString(R.string._play_msg_end_point_video_no_internet));
        } else {
            dialogTextView.setText(activity.getString(R.string._play_msg_end_point_video));
        }

        rightButton.setText(activity.getString(R.string._common_btn_ok));
    }

    @Override
    public final void onOKClick(View view) {
        Boolean isOpenMainContents = activity.getVideoPointInstance().getBoolean("isOpenMainContents");
        // The ad load runs only when the first condition is false. It is short-circuited when main
        // contents are open in main mode, and a false return also leads to the dummy dialog.
        if ((isOpenMainContents && PlayActivity2.PLAY_MODE_MAIN.equals(PlayActivity2.getPlayMode(activity)))
                || !activity.loadLastVideoAd()) {
            activity.showDummyDialog(PlayActivity2.getLastVideoWait(activity), PlayActivity2.getTimeoutMillis(activity));
        }
        // This dialog closes after the ad or dummy dialog has been started, the reverse of the
        // middle video order.
        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }
    }
}
