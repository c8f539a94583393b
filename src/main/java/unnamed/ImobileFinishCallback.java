/*
 * Ad callback that finishes the given activity when the ad closes or cannot be shown, so the
 * screen exits either way.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

final class ImobileFinishCallback extends ActivityAction
{
    final Activity activity;

    ImobileFinishCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClose()
    {
        this.activity.finish();
    }

    @Override
    public final void onError(ImobileError mobileError)
    {
        // The base error handling runs before the log and finish.
        super.onError(mobileError);
        Log.d(this.activity.getClass().getSimpleName(), "インタースティシャルが表示できません");
        this.activity.finish();
    }
}
