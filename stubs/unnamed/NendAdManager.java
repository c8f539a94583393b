// Stand-in for the nend SDK's interstitial (named NendAdManager here): loads and shows nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class NendAdManager {

    public static void loadAd(Context context, String apiKey) {
    }

    public static void showAd(Activity activity) {
    }

    public static void release() {
    }
}
