/*
 * Receives the result screen's background image. It always refreshes the result texts first. When
 * no bitmap arrives it colours the result view with the config's first content entry; otherwise it
 * sets the bitmap on the background image view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import net.dalterel.pstemp.activities.main.MiniDalterelResultActivity;

/**
 * 結果画面背景画像コールバック
 *
 */
public final class ResultBackgroundCallback implements BitmapCallback {

    final MiniDalterelResultActivity activity;

    public ResultBackgroundCallback(MiniDalterelResultActivity context) {
        this.activity = context;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, int index) {
        // Texts are refreshed before the bitmap check, so they update even when the image download
        // fails.
        MiniDalterelResultActivity.refreshResultTexts(activity);

        if (null == bitmap) {
            AdConfig config = activity.config;
            MiniDalterelResultActivity.getCharacterKey(activity);
            // The first content entry must be a string that Color.parseColor accepts, such as
            // "#RRGGBB"; this call sits outside the try.
            String bgColor = config.getContent(0);
            MiniDalterelResultActivity.getResultView(activity).setBackgroundColor(Color.parseColor(bgColor));
        } else {
            try {

                // A failure while setting the image becomes a toast.
                MiniDalterelResultActivity.getBgImage(activity).setImageBitmap(bitmap);
            } catch (Exception e) {
                AppUtils.showToast(activity, "画像データを取得できませんでした。");
            }
        }
    }
}
