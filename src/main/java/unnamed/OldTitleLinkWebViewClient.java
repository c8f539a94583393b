/*
 * WebView client for OldTitleActivity. It shows the window's indeterminate progress indicator
 * while a page loads and hides it when loading finishes. Every URL the WebView would navigate to
 * is handed unencoded to AppUtils.openUrl instead of being loaded here.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalterel.pstemp.activities.deprecated.OldTitleActivity;

// WebViewのイベントを定義
public final class OldTitleLinkWebViewClient extends WebViewClient {

    final OldTitleActivity activity;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.setProgressBarIndeterminateVisibility(true);
    }

    public OldTitleLinkWebViewClient(OldTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.setProgressBarIndeterminateVisibility(false);
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.openUrl(activity, url);
        // Returning true cancels the WebView's own load, so it stays on its current page.
        return true;
    }
}
