/*
 * Handles the reply to a save request behind a non-cancelable progress dialog. On "saved", the
 * typed name becomes the user name and is written to the record store; unlike registration, the
 * password is not stored. Any other non-null reply is shown as error text and keeps the dialog
 * open.
 */
package unnamed;

import android.app.ProgressDialog;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleSaveListener implements AdLoadListener {
    final PuzzleActivity activity;

    public PuzzleSaveListener(PuzzleActivity activity) {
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
        boolean error = false;
        // A null reply is not treated as an error, so the dialog still closes and the menu returns
        // without storing a name.
        if (result != null) {
            if (result.equals("saved")) {
                PuzzleActivity.setUserName(activity, PuzzleActivity.getUserNameInput(activity).getText().toString());
                PuzzleActivity.getRecordStore(activity).putString("userName", PuzzleActivity.getUserName(activity));
            } else {
                PuzzleActivity.getErrorText(activity).setText(result);
                error = true;
            }
        }
        if ((PuzzleActivity.getProgressDialog(activity) != null) &&
            PuzzleActivity.getProgressDialog(activity).isShowing()) {
            PuzzleActivity.getProgressDialog(activity).dismiss();
        }
        if (!error) {
            activity.currntShowingDialog.dismiss();
            PuzzleActivity.returnToMenu(activity);
        }
    }
}
