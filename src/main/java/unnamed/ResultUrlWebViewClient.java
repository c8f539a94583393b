/*
 * WebView client for the result screen. It shows the window's indeterminate progress spinner while
 * a page loads and hands every navigated URL to AppUtils.openUrl instead of loading it in the
 * WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ResultUrlWebViewClient extends WebViewClient
{
    final ResultActivity activity;

    public ResultUrlWebViewClient(ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The spinner shows only if the activity requested the indeterminate progress window
        // feature.
        this.activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Unlike ResultWebViewClient, the URL goes to AppUtils unconverted; returning true stops the
     * WebView from loading it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Each navigation, including redirects that reach this method, goes out through openUrl.
        AppUtils.openUrl(this.activity, url);
        return true;
    }
}
