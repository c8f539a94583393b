/*
 * Timer callback for a puzzle run. While the board is running, each tick shows the formatted time
 * and records its parts in the activity. The finish call turns the last recorded parts into an
 * elapsed time. A finished run then goes to completion if the board was interrupted; otherwise it
 * gets a new-record check, the result dialog and possibly a saved record.
 */
package unnamed;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

public final class PuzzleTimerListener implements TimerCallback {
    final PuzzleActivity activity;

    public PuzzleTimerListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimerTick(long minutes, long seconds, long hundredths) {
        // Ticks while the board is not running change nothing, so the stored parts keep the last
        // running value.
        if (PuzzleActivity.getBoardView(activity).running) {
            PuzzleActivity.getTimeText(activity).setText(PuzzleActivity.formatTimeParts(minutes, seconds, hundredths));
            // Index 0 holds minutes, 1 seconds and 2 hundredths. onTimerFinished reads them back
            // in that order.
            PuzzleActivity.getTimeParts(activity)[0] = minutes;
            PuzzleActivity.getTimeParts(activity)[1] = seconds;
            PuzzleActivity.getTimeParts(activity)[2] = hundredths;
        }
    }

    @Override
    public void onTimerFinished() {
        long elapsed = PuzzleActivity.toMillis(
                PuzzleActivity.getTimeParts(activity)[0],
                PuzzleActivity.getTimeParts(activity)[1],
                PuzzleActivity.getTimeParts(activity)[2]);
        // The elapsed time is stored before the record check and the save. It is the value
        // PuzzleGlobalSaveListener writes as BestTimeGlobal on a "saved" reply.
        PuzzleActivity.setElapsedTime(activity, elapsed);

        if (PuzzleActivity.getBoardView(activity).interrupted) {
            PuzzleActivity.showCompletion(activity);
        } else {
            PuzzleActivity.setNewRecord(activity, Boolean.valueOf(PuzzleActivity.checkNewRecord(activity)));
            PuzzleActivity.showResultDialog(activity);

            if (PuzzleActivity.shouldSaveRecord(activity)) {
                activity.saveRecord();
            }
        }
    }
}
