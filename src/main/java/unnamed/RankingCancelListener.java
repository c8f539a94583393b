/*
 * Cancel handler for the ranking progress dialog, registered by PuzzleRankingFetchListener. It
 * cancels the activity's rank task, passing true, and then finishes the activity rather than
 * returning to the menu.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

final class RankingCancelListener implements DialogInterface.OnCancelListener {
    final PuzzleRankingFetchListener owner;

    RankingCancelListener(PuzzleRankingFetchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PuzzleActivity.getRankTask(owner.activity).cancel(true);
        owner.activity.finish();
    }
}
