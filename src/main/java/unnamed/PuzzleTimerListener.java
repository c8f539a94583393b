package unnamed;

import net.dalterel.pstemp.activities.main.PuzzleActivity;

/**
 * Drives the time display and handles the end of a game.
 */
public final class PuzzleTimerListener implements TimerCallback {
    final PuzzleActivity activity;

    public PuzzleTimerListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimerTick(long hours, long minutes, long seconds) {
        // Ticks while the board is not running are ignored, so the last running time is kept.
        if (PuzzleActivity.getBoardView(activity).running) {
            PuzzleActivity.getTimeText(activity).setText(PuzzleActivity.formatTimeParts(hours, minutes, seconds));
            // Index 0 holds minutes, 1 seconds and 2 hundredths. onTimerFinished reads them back
            // in that order.
            PuzzleActivity.getBestTimes(activity)[0] = hours;
            PuzzleActivity.getBestTimes(activity)[1] = minutes;
            PuzzleActivity.getBestTimes(activity)[2] = seconds;
        }
    }

    @Override
    public void onTimerFinished() {
        long elapsed = PuzzleActivity.toMillis(
                PuzzleActivity.getBestTimes(activity)[0],
                PuzzleActivity.getBestTimes(activity)[1],
                PuzzleActivity.getBestTimes(activity)[2]);
        PuzzleActivity.formatMillis(activity, elapsed);

        // An interrupted board takes the completion path, with no record check and no save.
        if (PuzzleActivity.getBoardView(activity).interrupted) {
            PuzzleActivity.showCompletion(activity);
        } else {
            // The new-record flag is set before the result dialog is shown.
            PuzzleActivity.setNewRecord(activity, Boolean.valueOf(PuzzleActivity.checkNewRecord(activity)));
            PuzzleActivity.showResultDialog(activity);

            if (PuzzleActivity.shouldSaveRecord(activity)) {
                activity.saveRecord();
            }
        }
    }
}
