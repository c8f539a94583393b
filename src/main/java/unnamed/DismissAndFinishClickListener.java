/*
 * Click handler that closes the given full-screen dialog and then finishes the puzzle activity, so
 * one tap both hides the dialog and leaves the screen.
 */
package unnamed;

import android.view.View;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class DismissAndFinishClickListener implements View.OnClickListener {
    final PuzzleActivity activity;
    final FullScreenDialog dialog;

    public DismissAndFinishClickListener(PuzzleActivity activity, FullScreenDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
