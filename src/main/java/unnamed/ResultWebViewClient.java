package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalterel.pstemp.activities.main.ResultActivity;

public final class ResultWebViewClient extends WebViewClient
{
    final ResultActivity activity;

    public ResultWebViewClient(ResultActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The indeterminate progress indicator is shown from page start until page finish.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Returning true keeps the WebView from loading the URL itself; the URL is converted by
     * AppUtils and opened from there instead.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String urlScheme = AppUtils.encodeUrl(url);
        AppUtils.openUrl(this.activity, urlScheme);
        return true;
    }
}
