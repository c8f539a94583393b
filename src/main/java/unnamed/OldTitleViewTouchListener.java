/*
 * Touch highlight for OldTitleActivity in which the stored view, which can differ from the touched
 * one, takes the main color while pressed and turns transparent on release.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * Viewをタッチした際の動作を定義
 */
public final class OldTitleViewTouchListener implements View.OnTouchListener {

    final OldTitleActivity activity;
    final View view; // 色を変えるView

    public OldTitleViewTouchListener(OldTitleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            // 押したとき
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(AppUtils.getColor(activity, OldTitleActivity.getMainColor(activity)));
                break;

            // 離したとき
            case MotionEvent.ACTION_UP:
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        // Returning false lets the touched view's click handling still run.
        return false;
    }
}
