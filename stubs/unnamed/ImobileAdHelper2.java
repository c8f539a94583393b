// Stand-in for the i-mobile SDK's static ad facade (named ImobileAdHelper2 here): registers and loads nothing; a full-screen ad shown with a listener reports its close on the main thread.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Unlike the i-mobile SDK, which reports the close only after the user dismisses a displayed ad,
 * showAd here displays nothing and reports the close straight away.
 */
public final class ImobileAdHelper2 {

    public static void init(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void registerSpot(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setupInterstitial(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setupBanner(Activity activity, String publisherId, String mediaId, String spotId) {
    }

    public static void setCallback(String spotId, ActivityAction action) {
    }

    public static void start(String spotId) {
    }

    public static void loadAd(String spotId) {
    }

    public static void loadWall(String spotId) {
    }

    public static void showAd(Activity activity, String spotId, final ActivityAction action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.onClose();
            }
        });
    }

    public static void showWall(Activity activity, String spotId) {
    }

    public static void showBanner(Activity activity, String spotId, ViewGroup container) {
    }

    public static void stopAll() {
    }

    public static void release() {
    }

    public static void activityDestroy() {
    }
}
