/*
 * Implements WebViewListener with no behaviour: boolean hooks return false, interceptors return
 * null, and the other methods are empty. When this is BridgeWebViewClient's listener, false from
 * onSslError, onFormResubmit, onHttpAuth and onClientCertRequest lets the base client handle those
 * requests. The false from shouldOverrideUrl and the interceptors' null are returned by the client
 * unchanged.
 */
package app.webview.bridge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

public class NoOpWebViewListener implements WebViewListener {

    @Override
    public WebResourceResponse interceptRequest(WebView view, String s) {
        return null;
    }

    @Override
    public void onVisitedHistoryUpdate(WebView webView, String s, boolean b) {

    }

    @Override
    public boolean onPageStart(WebView view, String url, Bitmap favicon) {
        return false;
    }

    @Override
    public void onResourceLoad(WebView view, String s) {

    }

    @Override
    public void onScaleChange(WebView webView, float oldScale, float newScale) {

    }

    @Override
    public boolean onSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        return false;
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {

    }

    @Override
    public boolean onFormResubmit(WebView view, Message dontResend, Message resend) {
       return false;
    }

    @Override
    public boolean onHttpAuth(WebView view, HttpAuthHandler httpAuthHandler, String s, String s1) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String s) {
        return false;
    }

    @Override
    public void onUnhandledKey(WebView view, KeyEvent keyEvent) {

    }

    @Override
    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse webResourceResponse) {

    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {

    }

    @Override
    public void onBlankScreen(String url, int type) {

    }

    @Override
    public boolean onClientCertRequest(WebView view, ClientCertRequest request) {
        return false;
    }

    @Override
    public boolean shouldOverrideKey(WebView view, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public WebResourceResponse interceptRequestWithBundle(WebView view, WebResourceRequest request, Bundle bundle) {
        return null;
    }

    @Override
    public WebResourceResponse interceptResource(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onLoginRequest(WebView view, String s, String s1, String s2) {

    }

    @Override
    public void onPageFinish(WebView view, String s) {

    }
}
