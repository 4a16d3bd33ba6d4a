/*
 * Shows a shared progress dialog while a WebView page loads, hides it when the page finishes, and
 * logs resource errors. It also takes over main-frame GET navigations, loading them into the view
 * itself and reporting them to the analytics tracker. The remaining callbacks defer to
 * WebViewClient.
 */
package app.webview.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ProgressWebViewClient extends WebViewClient {

	private WebView webView;
	private Activity activity;

	public ProgressWebViewClient(WebView webView) {
		this.webView = webView;
	}

	public ProgressWebViewClient(WebView webview, Activity activity){
		this.webView = webview;
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Closes the dialog opened in onPageStarted; both calls go through static
		// ShowProgressDialog methods.
		ShowProgressDialog.hideDialog();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Takes the dialog's context from the WebView passed to the constructor, not from the
		// callback's view, so that WebView must be non-null.
		ShowProgressDialog.showLoadingDefault(webView.getContext(), "加载中", null);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);

		// Only logs; nothing is shown to the user. A request for page P that fails with code 7 and
		// description D logs onReceivedError===Perror===7D, with no separators between the parts.
		String msg = "onReceivedError===" + request.getUrl().toString() + "error===" + error.getErrorCode() + error.getDescription();
		LogUtils.d(msg);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// String-URL variant; unlike the request variant below, it never takes over the navigation
		// and keeps the default decision.
		return super.shouldOverrideUrlLoading(view, url);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

		String url = null;
		// Above API 21, main-frame GET navigations are loaded into the view here and reported to
		// the Sensors Data tracker, and true is returned so the view does not load them again.
		// Other requests get the default decision.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
				&& request.isForMainFrame() && "GET".equalsIgnoreCase(request.getMethod())){ //21
			url = request.getUrl().toString();
			view.loadUrl(url);
			//埋点
			SensorsDataAutoTrackHelper.loadUrl2(view, url);
			return true;
		}

		return super.shouldOverrideUrlLoading(view, request);
	}
}
