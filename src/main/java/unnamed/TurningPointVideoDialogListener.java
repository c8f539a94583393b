/*
 * Supplies the turning-point video dialog. Its message switches to the no-internet text when the
 * middle-video resource is "none", when main contents are open in "mainMode", or when offline. OK
 * re-evaluates the first two conditions, closes the showing dialog, and tries to load the middle
 * video ad. If the video is skipped, or the load returns false, it shows a dummy dialog with the
 * middle wait time and timeout instead.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PlayActivity2;

/**
 * 中間動画ダイアログリスナー
 *
 */
public final class TurningPointVideoDialogListener implements DialogContentListener {

    final PlayActivity2 activity;

    public TurningPointVideoDialogListener(PlayActivity2 context) {
        this.activity = context;
    }

    @Override
    public final void setEyecatch(LinearLayout dialogEyecatch) {
        activity.applyMotif(dialogEyecatch);
    }

    @Override
    public final void setMessage(TextView dialogTextView, TextView rightButton) {
        // Any one of three conditions picks the no-internet text: the resource equals "none", main
        // contents are open in "mainMode", or the connection check fails.
        Boolean doesntShowVideo = ((activity.getString(R.string.video_at_middle).equals("none")) || (activity.getVideoPointInstance().getBoolean("isOpenMainContents") && "mainMode".equals(PlayActivity2.getPlayMode(activity)))
                || !ConnectionChecker.isOnline(activity));
        if (doesntShowVideo) {
            dialogTextView.setText(R.string._play_msg_turning_point_video_no_internet);
        } else {
            dialogTextView.setText(activity.getString(R.string._play_msg_turning_point_video));
        }

        rightButton.setText(activity.getString(R.string._common_btn_ok));
    }

    @Override
    public final void onOKClick(View view) {
        // This check omits the connection test, so when offline the outcome rests on the load call
        // below.
        Boolean doesntShowVideo = ((activity.getString(R.string.video_at_middle).equals("none")) || (activity.getVideoPointInstance().getBoolean("isOpenMainContents") && "mainMode".equals(PlayActivity2.getPlayMode(activity))));

        if (null != activity.currntShowingDialog) {
            activity.currntShowingDialog.dismiss();
        }
        // Short-circuit order matters: the ad load is attempted only when the video is not
        // skipped. A skip, or a false return from the load, leads to the dummy dialog.
        if (doesntShowVideo || !PlayActivity2.loadMiddleVideoAd(activity)) {
            activity.showDummyDialog(PlayActivity2.getMiddleVideoWait(activity), PlayActivity2.getTimeoutMillis(activity));
        }
    }
}
