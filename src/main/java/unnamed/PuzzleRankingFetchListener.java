/*
 * Fetches the ranking list behind a cancelable progress dialog, and cancelling that dialog runs
 * RankingCancelListener. A reply is parsed as a JSON array and stored as the activity's rank
 * array, which the course dialog reads to show ranks.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

import org.json.JSONArray;
import org.json.JSONException;

public final class PuzzleRankingFetchListener implements AdLoadListener {
    final PuzzleActivity activity;

    public PuzzleRankingFetchListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        PuzzleActivity.setProgressDialog(activity, new ProgressDialog(activity));
        PuzzleActivity.getProgressDialog(activity).setMessage("ランキング取得中");
        PuzzleActivity.getProgressDialog(activity).setCancelable(true);
        PuzzleActivity.getProgressDialog(activity).setOnCancelListener(new RankingCancelListener(this));
        PuzzleActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onResult(String result) {
        if (result != null) {
            try {
                // A null reply, or one that is not valid JSON, leaves the stored rank array as it
                // was. Either way the progress dialog closes and the menu is shown.
                PuzzleActivity.setRankArray(activity, new JSONArray(result));
            } catch (JSONException e) {
            }
        }
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
        }
        PuzzleActivity.returnToMenu(activity);
    }
}
