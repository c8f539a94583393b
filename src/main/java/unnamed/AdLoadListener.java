package unnamed;

/**
 * Callback of a ConnectionChecker HTTP request. Both methods run on the UI thread.
 */
public interface AdLoadListener {
    /**
     * Before the request starts.
     */
    void showProgress();

    /**
     * The response body, or null when the request failed.
     */
    void onResult(String result);
}
