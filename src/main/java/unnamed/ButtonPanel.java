package unnamed;

/**
 * Callback of a ConnectionChecker wait: start before it, end after it.
 */
public interface ButtonPanel {
    void onProgressStart();

    void onProgressEnd();
}
