/*
 * Receives maio video events. Each finished ad, completed or not, adds to the video point total
 * and checks for a reward. Each close reports the reward count to the close listener. Both the
 * listener and the count are static and set by AdNetworkManager, so the latest values apply
 * whichever instance receives the event.
 */
package unnamed;

public final class MaioListener implements Logger {

    private VideoPointFeature videoPoint;

    private static CloseListener2 closeListener;
    private static int rewardCount =0;


    public MaioListener(final VideoPointFeature videoPoint) {
        super();
        this.videoPoint = videoPoint;
    }

    public static void setReward(final int rewardCount) {
        MaioListener.rewardCount = rewardCount;
    }

    public static void setCloseListener(final CloseListener2 listener) {
        closeListener = listener;
    }

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onAdOpened(final String zoneId) {
    }

    @Override
    public final void onAdClosed(final String zoneId) {
        // Nothing is reported until setCloseListener has run.
        if (MaioListener.closeListener != null) {
            closeListener.onClosed(MaioListener.rewardCount);
        }
    }

    @Override
    public final void onAdStarted(final String zoneId) {
    }

    @Override
    public final void onAdFinished(final int playTime, final boolean completed, final int duration, final String zoneId) {
        this.videoPoint.incrementTotal();
        this.videoPoint.rewordIfBreakPoint();
    }

    @Override
    public final void onAdClicked(final String zoneId) {
    }

    @Override
    public final void onAdFailed(final String zoneId) {
    }
}
