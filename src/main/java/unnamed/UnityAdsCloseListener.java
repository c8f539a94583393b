/*
 * Unity Ads listener that AdNetworkManager.setListener registers. Every finish, whatever its
 * state, adds a video point and checks for a reward. It then reports rewardCount to the close
 * listener when one is set.
 */
package unnamed;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsCloseListener implements IUnityAdsListener {
    private CloseListener2 listener;
    private VideoPointFeature videoPoint;

     /**
      * Set by AdNetworkManager.setNetworkReward before each show, and 0 until then.
      */
     int rewardCount= 0;
 
    public UnityAdsCloseListener(final CloseListener2 listener, final VideoPointFeature videoPoint) {
        super();
        this.listener = listener;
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
        this.videoPoint.incrementTotal();
        this.videoPoint.rewordIfBreakPoint();
        if (this.listener != null) {
            this.listener.onClosed(this.rewardCount);
        }
    }

    @Override
    public final void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
    }
}
