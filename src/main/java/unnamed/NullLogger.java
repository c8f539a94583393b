package unnamed;

// 何もしない Logger 実装
public final class NullLogger implements Logger {

    public static boolean debugEnabled = false;
    private boolean flagged = false;
    public static int logLevel;

    @Override
    public final void onInitialized() {

    }

    /**
     * Every call is accepted and dropped.
     */
    @Override
    public final void onAdFinished(int playTime, boolean completed, int duration, String zoneId) {

    }

    @Override
    public final void onAdOpened(String zoneId) {
        // do nothing
    }

    @Override
    public final void onAdClicked(String zoneId) {
        // do nothing
    }

    @Override
    public final void onAdStarted(String zoneId) {
        // onAdStarted is the only method with an effect. It records that a start occurred, and
        // all other input is ignored.
        flagged = true;
    }

    @Override
    public final void onAdClosed(String zoneId) {
        // do nothing
    }

    @Override
    public final void onAdFailed(String zoneId) {
        // do nothing
    }
}
