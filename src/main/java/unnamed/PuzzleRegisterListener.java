/*
 * Handles the reply to a user registration request behind a non-cancelable progress dialog. On
 * "saved", the typed name becomes the user name and is written to the record store together with
 * the activity's current password. Any other non-null reply is shown as error text.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleRegisterListener implements AdLoadListener {
    final PuzzleActivity activity;

    public PuzzleRegisterListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showProgress() {
        PuzzleActivity.setProgressDialog(activity, new ProgressDialog(activity));
        PuzzleActivity.getProgressDialog(activity).setMessage("登録中");
        PuzzleActivity.getProgressDialog(activity).setCancelable(false);
        PuzzleActivity.getProgressDialog(activity).show();
    }

    @Override
    public void onResult(String result) {
        // The error flag stays false for a null reply too, so in that case the dialog still closes
        // and the start dialog opens, with nothing stored.
        boolean error = false;
        if (result != null) {
            if (result.equals("saved")) {
                PuzzleActivity.setUserName(activity, PuzzleActivity.getUserNameInput(activity).getText().toString());
                PuzzleActivity.getRecordStore(activity).putString("userName", PuzzleActivity.getUserName(activity));
                PuzzleActivity.getRecordStore(activity).putString("password", PuzzleActivity.getPassword(activity));
            } else {
                PuzzleActivity.getErrorText(activity).setText(result);
                error = true;
            }
        }
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
        }
        // The name dialog stays open only on an error reply, so the player can correct the name.
        if (!error) {
            activity.currntShowingDialog.dismiss();
            PuzzleActivity.showStartDialog(activity);
        }
    }
}
