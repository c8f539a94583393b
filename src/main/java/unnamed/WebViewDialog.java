/*
 * Shows a web page in a dialog with caching turned off and two buttons: close, which runs the
 * given callback through CloseListener, and cancel, which uses the inherited clickListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.dalterel.eikyouryokutest.R;

public final class WebViewDialog extends FullScreenDialog {
	/** 終了ボタン押下時のコールバック */
	ClickListener callback;
	private String url;
	WebView webView;
	/** 終了ボタン用リスナー */
	private View.OnClickListener closeListener = new CloseListener(this);
	Context context;

	/**
	 * @param context 所有者
	 * @param url 読み込むリソースURL
	 * @param callback 終了ボタン押下時のコールバック
	 */
	public WebViewDialog(Context context, String url, ClickListener callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		// url must be assigned before setContentView, because the override loads it right away.
		this.url = url;
		setContentView(R.layout.dialog_webview);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void setContentView(int layout) {
		super.setContentView(layout);
		webView = (WebView)findViewById(R.id.webview);
		// LOAD_NO_CACHE makes the page load from the network each time instead of from the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(this.url);
		webView.setWebViewClient(new ProgressWebViewClient(this));
		View closeButton = findViewById(R.id.btnExitSmall);
		closeButton.setOnClickListener(closeListener);
		View cancelButton = findViewById(R.id.btnCancelSmall);
		cancelButton.setOnClickListener(clickListener);
	}

}
