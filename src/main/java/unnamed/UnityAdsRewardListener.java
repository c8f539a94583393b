/*
 * Unity Ads listener that AdNetworkManager passes to UnityAds.initialize. Only finishes in the
 * COMPLETED state count: each adds a point and checks the reward break point. When rewardListener
 * is set, it also passes on the static rewardCount. Skipped or errored finishes change nothing.
 */
package unnamed;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsRewardListener implements IUnityAdsListener {
    RewardListener rewardListener;
    /**
     * Static, so every instance reports the same count. It starts at 0.
     */
    public static int rewardCount;
    VideoPointFeature videoPoint;

    static {
        UnityAdsRewardListener.rewardCount = 0;
    }

    public UnityAdsRewardListener(final VideoPointFeature videoPoint) {
        super();
        this.videoPoint = videoPoint;
    }

    @Override
    public final void onUnityAdsReady(final String placementId) {
    }

    @Override
    public final void onUnityAdsStart(final String placementId) {
    }

    @Override
    public final void onUnityAdsFinish(final String placementId, final UnityAds.FinishState state) {
        if (state == UnityAds.FinishState.COMPLETED) {
            this.videoPoint.incrementTotal();
            Log.d(this.getClass().getSimpleName(), "1ポイントを加算");
            if (this.videoPoint.rewordIfBreakPoint()) {
                Log.d(this.getClass().getSimpleName(), "リワード獲得");
            }
            if (this.rewardListener != null) {
                this.rewardListener.onFinish(UnityAdsRewardListener.rewardCount);
            }
        }
    }

    @Override
    public final void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
    }
}
