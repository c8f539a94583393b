// Stand-in for the maio SDK's rewarded-video manager (named MaioAdManager here): ready once initialized; show() plays nothing and reports a started, completed view and then the close, on the main thread.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class MaioAdManager {

    private static Logger listener;

    public static void setTestMode(boolean testMode) {
    }

    public static void initialize(Activity activity, String mediaId, final Logger listener) {
        MaioAdManager.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static void init(Activity activity, String mediaId, GameCallback callback) {
        initialize(activity, mediaId, callback);
    }

    public static boolean canShow() {
        return listener != null;
    }

    public static boolean canShow(String zoneId) {
        return listener != null;
    }

    public static void show() {
        show("");
    }

    public static void show(final String zoneId) {
        final Logger listener = MaioAdManager.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(zoneId);
                listener.onAdFinished(0, true, 0, zoneId);
                listener.onAdClosed(zoneId);
            }
        });
    }
}
