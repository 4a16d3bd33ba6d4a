/*
 * Ties a WebView's loading UI to its page lifecycle. Each page start shows a shared progress
 * dialog built from the constructor's view context, and each page finish hides it. Load errors are
 * only logged. On API 22 and up, request-based navigations are loaded into the view by this client
 * and reported to Sensors Data, while the other callbacks keep the default WebViewClient
 * behaviour.
 */
package app.analytics;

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

public class CustomWebViewClient extends WebViewClient {

    private WebView webView;
    private Activity activity;

    /**
     * The view passed here supplies the context for the loading dialog on every page start.
     */
    public CustomWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        // The dialog helper is static, so this hides whichever loading dialog it currently shows.
        ShowProgressDialog.hideDialog();
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Uses the constructor's view rather than the callback argument for the dialog context.
        ShowProgressDialog.showLoadingDefault(this.webView.getContext(), "加载中", null);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only logs the URL, the numeric code and the description, with no separator between the
        // last two; the page and the dialog are left as they are.
        LogUtils.d("onReceivedError===" + webResourceRequest.getUrl().toString() + "error===" + webResourceError.getErrorCode() + webResourceError.getDescription());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The String variant keeps the default decision.
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // API 21以上从请求中取出url并自行加载
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The check is strict, so this runs from API 22 up. The URL is loaded into this view
            // and reported to Sensors Data, and true is returned so the view does not load it again.
            String lastUrl = webResourceRequest.getUrl().toString();
            webView.loadUrl(lastUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, lastUrl);
            return true;
        }
        // On API 21 and below the default decision applies.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }


    public CustomWebViewClient(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

}
