/*
 * Click handler that forwards a secondary-button tap to the puzzle activity's onSecondaryClick. It
 * holds no state beyond the activity it calls.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleSecondaryClickListener implements View.OnClickListener {
    final PuzzleActivity activity;

    public PuzzleSecondaryClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PuzzleActivity.onSecondaryClick(activity);
    }
}
