package unnamed;

/**
 * Start and end of the share-with-image work.
 */
public interface ShareImageTaskListener {
    void onStart();

    void onEnd();
}
