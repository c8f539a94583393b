/*
 * Handles the close code from a screen that reports back to the puzzle. Code 200 advances to the
 * next puzzle, and any other code stays on the current one. The video point toast shows for every
 * code.
 */
package unnamed;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleCloseListener implements CloseListener2
{
    final PuzzleActivity activity;

    public PuzzleCloseListener(PuzzleActivity activity) {this.activity = activity;}

    @Override
    public final void onClosed(int code)
    {

        // Only 200 has a case; all other codes skip straight to the toast.
        switch (code)
        {
            case 200:
                PuzzleActivity.goToNextPuzzle(this.activity);
                break;
        }

        activity.showVideoPointToast();
    }
}
