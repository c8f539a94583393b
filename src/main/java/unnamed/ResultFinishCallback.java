/*
 * Ad callback that finishes the result activity when the ad closes; errors keep ActivityAction's
 * default handling.
 */
package unnamed;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ResultFinishCallback extends ActivityAction
{
    final ResultActivity activity;

    public ResultFinishCallback(ResultActivity activity) {this.activity = activity;}

    @Override
    public final void onClose() {
        this.activity.finish();
    }
}
