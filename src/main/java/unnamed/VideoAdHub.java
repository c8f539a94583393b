/*
 * Forwards maio video events to static finish and close listeners, together with the static reward
 * count. completed becomes true when an ad starts and is then replaced by the flag from the finish
 * event. So a close that follows a start with no finish reports true.
 */
package unnamed;

public final class VideoAdHub implements Logger {
    public static AdClosedListener2 closedListener;
    public static AdFinishedListener finishedListener;
    public static int rewardCount;
    public static String placementId = "";
    private boolean completed;

    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onAdOpened(final String zoneId) {
    }

    @Override
    public final void onAdStarted(final String zoneId) {
        this.completed = true;
    }

    @Override
    public final void onAdFinished(final int playTime, final boolean completed, final int duration, final String zoneId) {
        this.completed = completed;
        if (finishedListener != null) {
            finishedListener.onFinishedAd(this.completed, VideoAdHub.rewardCount);
        }
    }

    @Override
    public final void onAdClicked(final String zoneId) {
    }

    @Override
    public final void onAdClosed(final String zoneId) {
        // Nothing is sent while closedListener is null.
        if (closedListener != null) {
            closedListener.onClosedAd(this.completed, VideoAdHub.rewardCount);
        }
    }

    @Override
    public final void onAdFailed(final String zoneId) {
    }
}
