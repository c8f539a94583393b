/*
 * Click handler that forwards a start-button tap to the puzzle activity's onStartClick, keeping
 * only a reference to that activity.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleStartClickListener implements View.OnClickListener {
    final PuzzleActivity activity;

    public PuzzleStartClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PuzzleActivity.onStartClick(activity);
    }
}
