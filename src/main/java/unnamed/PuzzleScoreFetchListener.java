/*
 * Fetches score data behind a cancelable progress dialog, and cancelling that dialog returns to
 * the menu through ScoreCancelListener. A reply is parsed as a JSON array and stored as the
 * near-rank array, and then the start dialog opens.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

import org.json.JSONArray;
import org.json.JSONException;

public final class PuzzleScoreFetchListener implements AdLoadListener {
    final PuzzleActivity activity;

    public PuzzleScoreFetchListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        PuzzleActivity.setProgressDialog(activity, new ProgressDialog(activity));
        PuzzleActivity.getProgressDialog(activity).setMessage("成績取得中");
        PuzzleActivity.getProgressDialog(activity).setCancelable(true);
        PuzzleActivity.getProgressDialog(activity).setOnCancelListener(new ScoreCancelListener(this));
        PuzzleActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            // A null reply, or one that is not valid JSON, leaves the near-rank array unchanged.
            // The progress dialog is closed and the start dialog shown in every case.
            try {
                PuzzleActivity.setNearRankArray(activity, new JSONArray(result));
            } catch (JSONException e) {
            }
        }
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
        }
        PuzzleActivity.showStartDialog(activity);
    }
}
