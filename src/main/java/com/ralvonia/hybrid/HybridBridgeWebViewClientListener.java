/*
 * Serves WebView resource requests from an offline package on disk when a route table maps the
 * request path to a local file, and otherwise lets the WebView fetch from the network. All three
 * shouldInterceptRequest overloads lead to interceptLocalResource. The other callbacks return
 * false or do nothing. Interception happens only after setHybridRoute and setOfficialPath are
 * called, and the lookup uses only the URL path, so host and query are ignored.
 */
package com.ralvonia.hybrid;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.x5.jsbridge.BridgeWebViewClientListener;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Bridge x5 webview监听
 */
public class HybridBridgeWebViewClientListener implements BridgeWebViewClientListener {

    /**
     * Maps URL paths to file paths inside the offline package; protected so subclasses can read
     * it.
     */
    protected HybridRoute route;
    /**
     * Prefix joined directly to the mapped path with no separator added: prefix "/files/pkg" and
     * mapped "/app/a.js" give "/files/pkg/app/a.js".
     */
    private String officialPath;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        return false;
    }

    /**
     * 拦截资源请求并返回本地离线包资源文件
     *
     * @param url 资源路径
     * @return 本地离线包资源文件
     */
    private WebResourceResponse interceptLocalResource(String url) {
        // With no route, every request goes to the network.
        if (route == null) {
            return null;
        }

        if (route.getItems() == null || route.getItems().isEmpty()) {
            return null;
        }

        try {
            Uri uri = Uri.parse(url);
            String urlPath = uri.getPath();
            String mapFilePath = route.getItems().get(urlPath);
            if (!TextUtils.isEmpty(mapFilePath)) {
                // The mapped value is parsed as a URI and only its path is kept, so a full URL as
                // a value reduces to its path.
                String path = Uri.parse(mapFilePath).getPath();
                String inputFilePath = officialPath + path;
                File file = new File(inputFilePath);
                // A missing file or a directory falls through to the network load.
                if (file.exists() && !file.isDirectory()) {
                    Log.d("HybridWebViewClient", "load " + url + " with native");
                    // The MIME type comes from the file extension and is null for an unknown one.
                    // Every file is declared as utf-8, and the opened stream is handed to the
                    // WebView to read.
                    return new WebResourceResponse(MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(inputFilePath)),
                            "utf-8", new FileInputStream(file));
                }
            }
        } catch (IOException e) {
            // A file that cannot be opened is logged and the request falls through to the network.
            LogUtils.e(e);
        }
        // Reached on every path that does not return a local file, including after an exception.
        LogUtils.d("HybridWebViewClient", "load " + url + " with web");
        return null;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return interceptLocalResource(request.getUrl().toString());
    }

    @Override
    public boolean onFormResubmission(WebView view, Message dontResend, Message resend) {
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

    }

    @Override
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        return false;
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {

    }

    @Override
    public boolean onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        return false;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean onPageStarted(WebView webView, String url, Bitmap favicon) {
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

    }

    @Override
    public void onDetectedBlankScreen(String url, int status_code) {
    }

    @Override
    public void onLoadResource(WebView webView, String url) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return interceptLocalResource(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        return interceptLocalResource(webResourceRequest.getUrl().toString());
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {

    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {

    }

    /**
     * 设置路由绑定
     */
    public void setHybridRoute(HybridRoute route) {
        this.route = route;
    }

    /**
     * Returns this so it can be chained; setHybridRoute returns nothing.
     */
    public HybridBridgeWebViewClientListener setOfficialPath(String officialPath) {
        this.officialPath = officialPath;
        return this;
    }
}
