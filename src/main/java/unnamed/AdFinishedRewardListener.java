/*
 * Adds one point to the shared video total for each finished ad, completed or not, and logs when
 * that total reaches a reward break point.
 */
package unnamed;

import android.util.Log;

public class AdFinishedRewardListener implements AdFinishedListener {
    VideoPointFeature videoPoint;

    public AdFinishedRewardListener(final VideoPointFeature videoPoint) {
        super();
        this.videoPoint = videoPoint;
    }

    @Override
    public void onFinishedAd(final boolean completed, final int rewordCount) {
        videoPoint.incrementTotal();
        if (videoPoint.rewordIfBreakPoint()) {
            Log.d(this.getClass().getSimpleName(), "リワード獲得");
        }
    }
}
