/*
 * Acts as both the display listener and the completion listener for an AppLovin rewarded video.
 * Completion adds a video point and checks for a reward. Hiding the ad reports rewardCount, which
 * AdNetworkManager sets before each show, to the close listener.
 */
package unnamed;

public final class AppLovinListener implements AdDisplayListener, AdCompletionListener {
    private CloseListener2 listener;
    private VideoPointFeature videoPoint;

     int rewardCount= 0;

    public AppLovinListener(final CloseListener2 listener, final VideoPointFeature videoPoint) {
        super();
        this.listener = listener;
        this.videoPoint = videoPoint;
    }

    @Override
    public final void adDisplayed(final VideoAd ad) {
    }

    @Override
    public final void adHidden(final VideoAd ad) {
        if (this.listener != null) {
            this.listener.onClosed(rewardCount);
        }
    }

    @Override
    public final void onCompleted() {
        this.videoPoint.incrementTotal();
        this.videoPoint.rewordIfBreakPoint();
    }
}
