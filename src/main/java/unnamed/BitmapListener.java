package unnamed;

import android.graphics.Bitmap;

/**
 * Callback of a ConnectionChecker bitmap download.
 */
public interface BitmapListener {
    /**
     * The downloaded bitmap, or null when the download failed.
     */
    void onBitmapLoaded(Bitmap bitmap);
}
