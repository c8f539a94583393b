/*
 * Touch feedback for the history button. Pressing gives it the activity's main color, and
 * releasing makes it transparent. When there is no history, the label changes to a
 * saved-after-diagnosis message while pressed and goes back to the no-history text on release.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * 履歴ボタンをタッチした際の動作を定義
 */
public final class OldTitleTouchListener implements View.OnTouchListener {

    final OldTitleActivity activity;

    public OldTitleTouchListener(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            // 押したとき
            case MotionEvent.ACTION_DOWN:
                OldTitleActivity.getHistoryButton(activity).setBackgroundColor(AppUtils.getColor(activity, OldTitleActivity.getMainColor(activity)));

                // 履歴が無いときはテキストを変える
                if (OldTitleActivity.hasNoHistory(activity)) {
                    OldTitleActivity.getHistoryButton(activity).setText("診断後に保存されます");
                }
                break;

            // 離したとき
            case MotionEvent.ACTION_UP:
                OldTitleActivity.getHistoryButton(activity).setBackgroundColor(Color.TRANSPARENT);

                // 履歴が無いときはテキストを戻す
                if (OldTitleActivity.hasNoHistory(activity)) {
                    OldTitleActivity.getHistoryButton(activity).setText("履歴はありません");
                }
                break;
        }

        // Returning false leaves the event unconsumed, so a click listener on the same button
        // still receives the tap.
        return false;
    }
}
