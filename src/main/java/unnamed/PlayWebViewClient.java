/*
 * WebView client for PlayActivity. The window's indeterminate progress indicator is shown from
 * page start until page finish, and every link the WebView would follow is sent to
 * AppUtils.openUrl instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalterel.pstemp.activities.deprecated.PlayActivity;

/**
 * WebViewのイベントリスナー
 */
public final class PlayWebViewClient extends WebViewClient {

    final PlayActivity activity;

    public PlayWebViewClient(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The indicator only appears if the activity requested the indeterminate progress window
        // feature.
        activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links are opened through AppUtils without encoding. Returning true keeps the WebView
        // on its current page.
        AppUtils.openUrl(activity, url);
        return true;
    }
}
