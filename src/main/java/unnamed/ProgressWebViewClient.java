package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's progress spinner while a page loads and sends every link through
 * AppUtils. host.context must be an Activity, or the casts throw.
 */
final class ProgressWebViewClient extends WebViewClient {
	private final WebViewDialog host;
	ProgressWebViewClient(final WebViewDialog host) {
		this.host = host;
	}

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // ロード開始
        ((Activity) host.context).setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // ロード終了
        ((Activity) host.context).setProgressBarIndeterminateVisibility(false);
    }

	/**
	 * Returning true stops the WebView from loading the link itself, so AppUtils decides where
	 * it opens.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
		url = AppUtils.encodeUrl(url);
		AppUtils.openUrl(this.host.webView, url);
		return true;
	}
}
