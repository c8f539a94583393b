/*
 * Handles the video button on a result dialog. It disables the button and schedules the dialog's
 * showResultReady after 5000 ms through DelayedReenableRunnable. It shows the current video ad
 * only if the shared manager exists and reports step 0 ready.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

final class VideoButtonListener implements View.OnClickListener
{
    final Button button;
    final ResultDialog dialog;

    VideoButtonListener(final Button button, final ResultDialog dialog)
    {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public final void onClick(final View view)
    {
        Log.d(getClass().getSimpleName(), "[debug] Video btn is clicked.");

        this.button.setEnabled(false);

        // Handler() binds to the clicking thread's looper, and the delayed call runs whether or
        // not an ad is shown.
        new Handler().postDelayed(new DelayedReenableRunnable(this), 5000);

        if (QuizButtonHandler.videoAdsManager != null && QuizButtonHandler.videoAdsManager.isStepReady(0))
        {
            QuizButtonHandler.videoAdsManager.showCurrentAd();
        }
    }
}
