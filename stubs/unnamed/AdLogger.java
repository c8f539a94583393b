// Stand-in for the AppLovin SDK object (named AdLogger here) that rewarded videos are created from; its logger writes errors to the Android log.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class AdLogger {

    private static final AdLogger instance = new AdLogger();

    public static void initialize(Context context) {
    }

    public static AdLogger getInstance(Context context) {
        return instance;
    }

    public AdLogger getLogger() {
        return this;
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
