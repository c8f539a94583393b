/*
 * Shows a non-cancelable progress dialog while an update runs and closes it when the update ends.
 * onUpdateDone is called only when the dialog exists and is still showing, so an end report with
 * no visible dialog triggers nothing further.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleUpdateProgressListener implements ButtonPanel {
    final PuzzleActivity activity;

    public PuzzleUpdateProgressListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressStart() {
        PuzzleActivity.setProgressDialog(activity, new ProgressDialog(activity));
        PuzzleActivity.getProgressDialog(activity).setMessage(activity.getString(R.string._puzzle_progress_d_updating));
        PuzzleActivity.getProgressDialog(activity).setCancelable(false);
        PuzzleActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onProgressEnd() {
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
            // onUpdateDone follows the dismissal, so it runs with the progress dialog already
            // gone.
            PuzzleActivity.onUpdateDone(activity);
        }
    }
}
