package unnamed;

// 何もしない Logger 実装
public final class NullLogger implements Logger {

    public static boolean debugEnabled = false;
    private boolean flagged = false;
    public static int logLevel;

    @Override
    public final void init() {

    }

    /**
     * Every call is accepted and dropped.
     */
    @Override
    public final void log(int level, boolean flag, int display, String msg) {

    }

    @Override
    public final void verbose(String msg) {
        // do nothing
    }

    @Override
    public final void info(String msg) {
        // do nothing
    }

    @Override
    public final void warn(String msg) {
        // warn is the only method with an effect. It records that a warning occurred, and all
        // other input is ignored.
        flagged = true;
    }

    @Override
    public final void debug(String msg) {
        // do nothing
    }

    @Override
    public final void error(String msg) {
        // do nothing
    }
}
