/*
 * Receives each downloaded list icon, stores it as the thumbnail of the card at the given index
 * and refreshes the adapter so the row redraws.
 */
package unnamed;

import android.graphics.Bitmap;

import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

/**
 * アイコン画像取得コールバック
 *
 */
public final class ListThumbnailCallback implements BitmapCallback{

    final MiniDalterelActivity activity;

    public ListThumbnailCallback(MiniDalterelActivity context) {
        this.activity = context;
    }

    /**
     * 画像データ取得イベント
     * @param b
     * @param index
     */
    @Override
    public final void onBitmapReady(Bitmap b, final int index) {
        // A missing bitmap or a negative index is ignored without any message.
        if (b == null || index < 0) return;
        try{
            // An index past the end of the card list throws, and the catch shows a toast instead.
            MiniDalterelActivity.getCards(activity).get(index).thumbnail = b;
            MiniDalterelActivity.getCardAdapter(activity).notifyDataSetChanged();
        } catch (Exception e) {
            AppUtils.showToast(activity, "データを取得できませんでした。");
        }
    }

}
