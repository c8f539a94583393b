/*
 * Progress and result callbacks for saving a global best time. showProgress replaces the
 * activity's progress dialog with a non-cancelable one, and onResult stores the activity's elapsed
 * time as BestTimeGlobal only when the reply is exactly "saved".
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleGlobalSaveListener implements AdLoadListener {
    final PuzzleActivity activity;

    public PuzzleGlobalSaveListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        PuzzleActivity.setProgressDialog(activity, new ProgressDialog(activity));
        PuzzleActivity.getProgressDialog(activity).setMessage("保存中");
        PuzzleActivity.getProgressDialog(activity).setCancelable(false);
        PuzzleActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            if (result.equals("saved")) {
                PuzzleActivity.getRecordStore(activity).putLong("BestTimeGlobal", PuzzleActivity.getElapsedTime(activity));
            }
        }
        // The progress dialog is closed whatever the reply, null included, but only if it exists
        // and is still showing.
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
        }
    }
}
