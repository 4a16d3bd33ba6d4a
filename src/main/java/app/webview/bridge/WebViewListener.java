/*
 * Receives the page-load callbacks that BridgeWebViewClient forwards under renamed methods. The
 * client can hold two listeners. customListener is asked first in onPageStarted,
 * shouldOverrideUrlLoading, onPageFinished and request interception, and listener receives the
 * other callbacks as well.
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

public interface WebViewListener {
    void onVisitedHistoryUpdate(WebView webView, String s, boolean b);

    /**
     * The return value counts only for customListener, where true stops onPageStarted.
     */
    boolean onPageStart(WebView view, String url, Bitmap favicon);

    void onResourceLoad(WebView view, String s);

    WebResourceResponse interceptRequest(WebView view, String s);

    void onScaleChange(WebView webView, float oldScale, float newScale);

    /**
     * For onSslError, onFormResubmit, onHttpAuth and onClientCertRequest, true means the listener
     * took the request and the base client is skipped.
     */
    boolean onSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError);

    void onReceivedError(WebView webView, int i, String s, String s1);

    boolean onFormResubmit(WebView view, Message dontResend, Message resend);

    boolean onHttpAuth(WebView view, HttpAuthHandler httpAuthHandler, String s, String s1);

    /**
     * Gets the percent-decoded url, and the client returns the answer unchanged.
     */
    boolean shouldOverrideUrl(WebView view, String s);

    void onUnhandledKey(WebView view, KeyEvent keyEvent);

    void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse webResourceResponse);

    void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg);

    void onBlankScreen(String url, int type);

    boolean onClientCertRequest(WebView view, ClientCertRequest request);

    boolean shouldOverrideKey(WebView view, KeyEvent keyEvent);

    WebResourceResponse interceptRequestWithBundle(WebView view, WebResourceRequest request, Bundle bundle);

    WebResourceResponse interceptResource(WebView view, WebResourceRequest request);

    void onLoginRequest(WebView view, String s, String s1, String s2);

    void onPageFinish(WebView view, String s);
}
