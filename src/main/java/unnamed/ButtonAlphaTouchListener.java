/*
 * Dims a touched view to half opacity while it is pressed and restores full opacity on release or
 * cancel, on API 11 and later.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ButtonAlphaTouchListener implements View.OnTouchListener
{
    final ResultActivity activity;

    public ButtonAlphaTouchListener(ResultActivity activity) {this.activity = activity;}

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {

        // The version check guards View.setAlpha, which appears in API 11.
        if (event.getAction() == MotionEvent.ACTION_DOWN && Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)
        {
            v.setAlpha(0.5F);
        }

        if (event.getAction() == MotionEvent.ACTION_UP && Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)
        {
            v.setAlpha(1.0F);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL && Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT)
        {
            v.setAlpha(1.0F);
        }

        // Returning false leaves the event unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
