/*
 * Tints the stored view with bonus_sub_color_alpha while a finger is down, and clears it to
 * transparent on release, cancel or hover exit; other actions leave the colour unchanged.
 * Returning false leaves the event unconsumed, so the view's click handling still runs.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import net.dalterel.eikyouryokutest.R;

final class ColorStateTouchListener implements View.OnTouchListener {
	final View view;
	final Activity activity;

	ColorStateTouchListener(final View v, final Activity a){
		view = v;
		activity = a;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundColor(AppUtils.getColor(activity, R.color.bonus_sub_color_alpha));
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_HOVER_EXIT:
				view.setBackgroundColor(Color.TRANSPARENT);
				break;
		}
		return false;
	}
}
