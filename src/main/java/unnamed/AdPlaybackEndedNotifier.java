/*
 * Runnable that tells an AdEventListener its ad playback ended, keeping the ad, duration,
 * auto-play flag and logger it was built with.
 */
package unnamed;

public final class AdPlaybackEndedNotifier implements Runnable {

  final AdEventListener listener;
  final AdRequest ad;
  final double duration;
  final boolean autoPlay;
  final AdLogger adLogger;

  public AdPlaybackEndedNotifier(AdEventListener listener, AdRequest ad, double duration, boolean autoPlay, AdLogger adLogger) {
    this.listener = listener;
    this.ad = ad;
    this.duration = duration;
    this.autoPlay = autoPlay;
    this.adLogger = adLogger;
  }

  @Override
  public final void run() {
    // Any Throwable from the listener is logged and swallowed, so it never escapes to the thread
    // running this task.
    try {
      listener.onPlaybackEnded();
    } catch (Throwable ex) {
      adLogger.getLogger().error("ListenerCallbackInvoker", "Unable to notify ad event listener about ad playback ended", ex);
    }
  }
}
