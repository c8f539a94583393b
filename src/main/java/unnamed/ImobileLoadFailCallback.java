/*
 * Ad callback that only logs a load failure and does nothing else on error.
 */
package unnamed;

import android.util.Log;

final class ImobileLoadFailCallback extends ActivityAction
{

    @Override
    public final void onError(ImobileError mobileError) {
        Log.d(getClass().getSimpleName(), "imobile faild.");
    }
}
