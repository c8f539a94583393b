// Stand-in for the AppLovin SDK's rewarded video (named RewardedVideo here): always ready; show() plays nothing and reports the ad displayed, completed and hidden, on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class RewardedVideo {

    private AdDisplayListener displayListener;
    private AdCompletionListener completionListener;

    public boolean isAdReady() {
        return true;
    }

    public void setDisplayListener(AdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setCompletionListener(AdCompletionListener listener) {
        this.completionListener = listener;
    }

    public void show() {
        final AdDisplayListener displayListener = this.displayListener;
        final AdCompletionListener completionListener = this.completionListener;
        final VideoAd ad = new VideoAd();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
                if (completionListener != null) {
                    completionListener.onCompleted();
                }
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
