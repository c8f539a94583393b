package unnamed;

/**
 * Receives the puzzle clock on the UI thread.
 */
public interface TimerCallback {

    /**
     * The elapsed time as minutes, seconds and hundredths of a second.
     */
    void onTimerTick(long minutes, long seconds, long hundredths);

    /**
     * The board has finished: solved, or out of time when its interrupted flag is set.
     */
    void onTimerFinished();
}
