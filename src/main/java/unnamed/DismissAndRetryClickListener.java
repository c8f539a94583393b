/*
 * Click handler that dismisses the given full-screen dialog first and then asks the puzzle
 * activity to retry the game, so the dialog is closed before the new round starts.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class DismissAndRetryClickListener implements View.OnClickListener {
    final PuzzleActivity activity;
    final FullScreenDialog dialog;

    public DismissAndRetryClickListener(PuzzleActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PuzzleActivity.retryGame(activity);
    }
}
