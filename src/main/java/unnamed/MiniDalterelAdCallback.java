/*
 * Receives each loaded ad bitmap for MiniDalterelActivity and places it on the first card. The
 * bitmap is appended to that card's adImages list, which is created on first use, and shown in the
 * card's image view at the given position. A null bitmap is ignored, and any exception while
 * updating the card shows a toast instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

import net.dalterel.pstemp.activities.main.MiniDalterelActivity;

/**
 * 画像の読み込み処理が終わった場合に呼ばれるイベントリスナーを定義しています
 */
public final class MiniDalterelAdCallback implements BitmapCallback {

    final MiniDalterelActivity activity;

    public MiniDalterelAdCallback(MiniDalterelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bm, int position) {

        if (bm != null) {
            try {
                // Only card 0 is ever updated, and position indexes both its adImageViews and its
                // adIds.
                if (MiniDalterelActivity.getCards(activity).get(0).adImages == null) {
                    MiniDalterelActivity.getCards(activity).get(0).adImages = new ArrayList<>();
                }

                MiniDalterelActivity.getCards(activity).get(0).adImages.add(bm);
                MiniDalterelActivity.getCards(activity).get(0).adImageViews.get(position).setImageBitmap(bm);

                Log.d(this.getClass().getName(), "postExecute : 広告画像取得！");
                Log.d(this.getClass().getName(), "postExecute : ad_id=" + MiniDalterelActivity.getCards(activity).get(0).adIds.get(position));
            } catch (Exception e) {
                AppUtils.showToast(activity, "データを取得できませんでした。");
            }
        }
    }
}
