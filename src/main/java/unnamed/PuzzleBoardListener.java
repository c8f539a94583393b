package unnamed;

/**
 * Passes the board's clock and its end to a TimerCallback, and sets the board's state flags in the
 * order the callback reads them.
 */
public final class PuzzleBoardListener {
    final PuzzleBoardView board;
    final TimerCallback callback;

    public PuzzleBoardListener(PuzzleBoardView board, TimerCallback callback) {
        this.board = board;
        this.callback = callback;
    }

    /**
     * Elapsed milliseconds as minutes, seconds and hundredths.
     */
    public void onTick(long millis) {
        callback.onTimerTick(millis / 60000, millis / 1000 % 60, millis % 1000 / 10);
    }

    /**
     * Every piece is in place. The exact final time goes out as a last tick while the board still
     * runs, because the callback reads the result from the last tick.
     */
    public void onSolved(long millis) {
        onTick(millis);
        board.running = false;
        board.finished = true;
        callback.onTimerFinished();
    }

    /**
     * The time limit is reached.
     */
    public void onTimeUp(long millis) {
        onTick(millis);
        board.running = false;
        board.finished = true;
        board.interrupted = true;
        callback.onTimerFinished();
    }
}
