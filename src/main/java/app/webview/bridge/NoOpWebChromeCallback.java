/*
 * Implements WebChromeCallback with no behaviour: every boolean method returns false, the Bitmap
 * and View getters return null, and each void method has an empty body. No callback, result or
 * quota updater handed in is ever invoked or completed. The class is not final, so a subclass can
 * override only the methods it needs.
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

public class NoOpWebChromeCallback implements WebChromeCallback {

    @Override
    public void onCloseWindow(WebView view) {

    }

    /**
     * The JsResult is neither confirmed nor cancelled here, and false is this class's answer for
     * every boolean hook.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onRequestFocus(WebView view) {

    }

    @Override
    public void onFavicon(WebView view, Bitmap icon) {

    }

    /**
     * result is left unanswered and false is returned, just as in onJsAlert and onJsConfirm.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    /**
     * callback is never called, so no permission decision is delivered from here.
     */
    @Override
    public void onPermissionRequest(ValueCallback<String[]> callback) {

    }

    /**
     * resultMsg is never sent, and false is returned.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    /**
     * Returns null here, as getVideoLoadingProgressView also does.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    /**
     * quotaUpdater is not called, here or in onAppCacheQuotaExceeded.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onTitleReceived(WebView view, String title, boolean partial) {

    }

    /**
     * filePathCallback receives nothing, and openFileChooser likewise leaves uploadMsg unused.
     */
    @Override
    public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void onAppCacheQuotaExceeded(long spaceLeft, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

    }

    @Override
    public void onProgressUpdate(WebView view, int newProgress) {

    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onTouchIconUrl(WebView view, String url) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {

    }

    /**
     * geolocationPermissionsCallback is not invoked, so no geolocation decision is given.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    /**
     * Both onShowCustomView overloads leave customViewCallback uncalled.
     */
    @Override
    public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }
}
