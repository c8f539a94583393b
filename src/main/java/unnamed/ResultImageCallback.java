/*
 * Receives the result screen's main character image. It sets the bitmap on the character view, or
 * shows the activity's image error when no bitmap arrives.
 */
package unnamed;

import android.graphics.Bitmap;

import net.dalterel.pstemp.activities.main.MiniDalterelResultActivity;

/**
 * 結果画面メイン画像コールバック
 *
 */
public final class ResultImageCallback implements BitmapCallback {

    final MiniDalterelResultActivity activity;

    public ResultImageCallback(MiniDalterelResultActivity context) {
        this.activity = context;
    }

    /**
     * 画像の取得時に呼び出されるメソッド
     */
    @Override
    public final void onBitmapReady(Bitmap bitmap, int index) {
        // A null bitmap takes the image-error path instead of a toast.
        if(null == bitmap) {
            MiniDalterelResultActivity.showImageError(activity);
        } else {
            try{
                MiniDalterelResultActivity.getCharaImage(activity).setImageBitmap(bitmap);
            } catch (Exception e) {
                // The toast appears only if setting the image throws.
                AppUtils.showToast(activity, "画像データを取得できませんでした。");
            }
        }
    }
}
