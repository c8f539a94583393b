/*
 * Cancel handler for the score progress dialog, registered by PuzzleScoreFetchListener. Cancelling
 * sends the puzzle activity back to its menu.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

final class ScoreCancelListener implements DialogInterface.OnCancelListener {
    final PuzzleScoreFetchListener owner;

    ScoreCancelListener(PuzzleScoreFetchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PuzzleActivity.returnToMenu(owner.activity);
    }
}
