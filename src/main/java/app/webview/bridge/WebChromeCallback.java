/*
 * Declares the page-chrome hooks a setup can supply. They cover JavaScript dialogs, windows and
 * focus, titles, icons, progress, console output, file choosing, permission and geolocation
 * prompts, storage quotas and full-screen custom views. BridgeConfig carries one instance
 * alongside the WebViewListener, and NoOpWebChromeCallback is the do-nothing implementation.
 */
package app.webview.bridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public interface WebChromeCallback {

    void onCloseWindow(WebView view);

    /**
     * The dialog hooks (alert, confirm, prompt, before-unload) get the JsResult or JsPromptResult
     * that answers the page, and NoOpWebChromeCallback returns false without using it.
     */
    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    void onRequestFocus(WebView view);

    void onFavicon(WebView view, Bitmap icon);

    boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);

    void onPermissionRequest(ValueCallback<String[]> callback);

    boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    /**
     * The quota hooks receive a WebStorage.QuotaUpdater for reporting the new quota.
     */
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                 long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);

    boolean onJsConfirm(WebView view, String url, String message, JsResult result);

    void onTitleReceived(WebView view, String title, boolean partial);

    /**
     * There are two file-choosing paths: this one takes a Uri-array callback and returns a
     * boolean, and openFileChooser takes a single-Uri callback with accept-type and capture
     * strings.
     */
    boolean onFileChooser(WebView webView,
                          ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onAppCacheQuotaExceeded(long spaceLeft, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);

    void onProgressUpdate(WebView view, int newProgress);

    boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result);

    void onTouchIconUrl(WebView view, String url);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onGeolocationPermissionsHidePrompt();

    /**
     * origin names the asking page, and callback carries the decision.
     */
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback);

    void onHideCustomView();

    boolean onJsTimeout();

    /**
     * Overloaded; this form also passes the requested screen orientation.
     */
    void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
