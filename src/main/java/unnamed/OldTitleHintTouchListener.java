/*
 * Touch feedback for the hint button of OldTitleActivity. On press the button background takes the
 * activity's main color, and on release it turns transparent. When showHint is true, the hint view
 * shows a countdown text while the button is pressed and shows hintText again on release.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * 説明ボタンをタッチした際の動作を定義
 */
public final class OldTitleHintTouchListener implements View.OnTouchListener {

    final OldTitleActivity activity;
    final String hintText;
    final Boolean showHint;
    final TextView hintView;

    public OldTitleHintTouchListener(OldTitleActivity activity, Boolean showHint, TextView hintView, String hintText) {
        this.activity = activity;
        this.showHint = showHint;
        this.hintView = hintView;
        this.hintText = hintText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            // 押したとき
            case MotionEvent.ACTION_DOWN:
                OldTitleActivity.getHintButton(activity).setBackgroundColor(AppUtils.getColor(activity, OldTitleActivity.getMainColor(activity)));

                if (showHint) {
                    // The argument is the literal 0, so the pressed text always reads with 0 PLAY.
                    hintView.setText(String.format("解錠まであと %s PLAY", 0));
                }
                break;

            // 離したとき
            case MotionEvent.ACTION_UP:
                OldTitleActivity.getHintButton(activity).setBackgroundColor(Color.TRANSPARENT);

                if (showHint) {
                    hintView.setText(hintText);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
