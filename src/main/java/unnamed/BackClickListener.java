package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

/**
 * The header's home button: asks whether to quit the puzzle.
 */
public final class BackClickListener implements View.OnClickListener {
    final PuzzleActivity activity;

    public BackClickListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showQuitDialog();
    }
}
