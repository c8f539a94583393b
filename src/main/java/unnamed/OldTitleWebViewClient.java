package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

/**
 * WebViewのイベントを定義
 */
public final class OldTitleWebViewClient extends WebViewClient {

    final OldTitleActivity activity;

    public OldTitleWebViewClient(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The indeterminate progress indicator stays on from page start until onPageFinished.
        activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Every link is URL-encoded and opened through AppUtils, never inside this WebView.
     * Returning true stops the WebView from loading it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String encodedUrl = AppUtils.encodeUrl(url);
        AppUtils.openUrl(activity, encodedUrl);
        return true;
    }
}
