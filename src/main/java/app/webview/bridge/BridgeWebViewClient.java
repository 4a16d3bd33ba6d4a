package app.webview.bridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.x5.jsbridge.TbsBridgeWebView;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.context.ContextManager;
import app.util.MainThreadExecutor;
import app.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Thirty seconds after onPageStarted, that url's timer fires.
     */
    private static final long PAGE_TIMEOUT_MS = 30000;
    /**
     * Compared exactly in onPageFinished to clear every timer, and matched with contains to skip
     * bridge injection.
     */
    public final String blankUrl = "about:blank";

    private WebViewListener listener;
    private WebViewListener customListener; // 优先回调
    private TbsBridgeWebView webView;
    /**
     * Holds one Timer per url; startTimeout cancels and replaces any older timer for the same url.
     */
    private HashMap<String, Timer> timers = new HashMap<>();
    private MainThreadExecutor mainHandler = new MainThreadExecutor();
    /**
     * Set by destroy; once set, startTimeout schedules nothing.
     */
    private boolean isDestroyed;
    /**
     * True when a url override came with at most one page start since the previous override. Each
     * onPageStarted clears it, and onPageFinished reads it to skip bridge injection.
     */
    private boolean isRedirect;
    /**
     * Counts onPageStarted calls since the last shouldOverrideUrlLoading, which resets it to zero.
     */
    private int pageStartCount = 0;

    public BridgeWebViewClient(TbsBridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Lets the error callbacks ignore favicon.ico failures once they have been logged.
     */
    private boolean isFaviconUrl(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith("/favicon.ico");
    }

    // Schedules a per-url timer that drops all timers if the page is still loading when it fires
    private void startTimeout(final String url) {
        if (isDestroyed) return;

        // Each call gets its own Timer, and so its own background thread, which timer.cancel()
        // ends.
        final Timer timer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            private void onTimeout() {
                // Progress below 100 means the page is still loading, and in that case every url's
                // timer is dropped, not only this one.
                if (webView.getProgress() < 100) {
                    cancelAllTimers();
                }
                // Removes the entry only if it still maps to this timer, so a newer timer for the
                // same url survives.
                if (timers.get(url) == timer) timers.remove(url);
                timer.cancel();
            }

            @Override
            public void run() {
                // run executes on the Timer thread, so the work is handed to mainHandler, the same
                // executor onPageStarted uses for startTimeout.
                mainHandler.execute(() -> {
                    onTimeout();
                });
            }
        };
        timer.schedule(timeoutTask, PAGE_TIMEOUT_MS);
        // put returns any timer already stored for the url, and that timer is cancelled so only
        // the newest one stays live.
        Timer previous = timers.put(url, timer);
        if (previous != null) previous.cancel();
    }

    /**
     * Cancels every stored timer; the finally block clears the map even if a cancel throws.
     */
    private void cancelAllTimers() {
        try {
            for (Timer timer : timers.values()) {
                timer.cancel();
            }
        } catch (Exception e) {
            LogUtils.w("close Timer failed!");
        } finally {
            timers.clear();
        }
    }

    /**
     * Marks the client destroyed and cancels each stored timer.
     */
    public void destroy() {
        isDestroyed = true;
        if (timers == null) return;

        for (Map.Entry<String, Timer> timerEntry : timers.entrySet()) {
            Timer timer = timerEntry.getValue();
            timer.cancel();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        if (listener != null) listener.onVisitedHistoryUpdate(webView, s, b);
    }

    public WebViewListener getCustomListener() {
        return customListener;
    }

    /**
     * Drops both listeners. After that, forwarding stops, and only the callbacks that call super
     * still get default handling.
     */
    public void clearListeners() {
        if (this.listener != null) {
            this.listener = null;
        }

        if (customListener != null) {
            customListener = null;
        }
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    public void setCustomListener(WebViewListener listener) {
        this.customListener = listener;
    }

    @Override
    public void onDetectedBlankScreen(String url, int blankDetection) {
        if (listener != null) listener.onBlankScreen(url, blankDetection);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // True when there is no listener or the listener returns false, in which case the base
        // class handles the request. A listener returning true takes the request over.
        boolean isInterceptToolLibrary = listener == null || !listener.onFormResubmit(view, dontResend, resend);
        if (isInterceptToolLibrary) {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String s) {
        super.onLoadResource(view, s);

        if (listener != null) listener.onResourceLoad(view, s);

        LogUtils.d("load resource:" + s);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        LogUtils.d("Url is finished, url:" + url);

        // A finish on about:blank clears every url's timer.
        if (TextUtils.equals(blankUrl, url)) {
            cancelAllTimers();
        }

        // If url has no stored timer, get returns null and the cancel throws; the catch logs this
        // and finally still removes the key.
        try {
            timers.get(url).cancel();
        } catch (Exception e) {
            LogUtils.w("close Timer failed! url:" + url);
        } finally {
            timers.remove(url);
        }

        // Inject the bridge script unless the page is blank or was reached by a redirect
        if (!url.contains(blankUrl) && !isRedirect) {
            DeviceParams.injectJs(view, "WebViewJavascriptBridge.js", "WebViewJavascriptBridge", BridgeConstants.bridgeName);
        }

        // Messages queued before the page finished are dispatched once, and setting the list to
        // null keeps later finishes from sending them again.
        if (this.webView.getStartupMessage() != null) {
            for (BridgeMessage m : this.webView.getStartupMessage()) {
                this.webView.dispatchMessage(m);
            }
            this.webView.setStartupMessage(null);
        }

        // Both listeners are told, customListener first, and its call does not stop listener's.
        if (customListener != null) customListener.onPageFinish(view, url);

        if (listener != null) listener.onPageFinish(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A customListener returning true ends handling here, with no super call, no timer, no
        // counter change and no listener call.
        if (customListener != null && customListener.onPageStart(view, url, favicon)) {
            return;
        }

        // When offline, all timers are dropped and the start is not passed on.
        if (!NetworkUtils.isConnected(ContextManager.getContext())) {
            cancelAllTimers();
            return;
        }

        super.onPageStarted(view, url, favicon);

        // startTimeout runs through mainHandler, the executor the timer's own callback also uses.
        mainHandler.execute(() -> {
            startTimeout(url);
        });

        // A fresh start clears the redirect flag and raises pageStartCount. Example: start (count
        // 1), then override (1 < 2, so isRedirect becomes true and count 0), then finish, so
        // bridge injection is skipped.
        isRedirect = false;
        pageStartCount++;
        if (listener != null) listener.onPageStart(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Same rule as onFormResubmission: super runs unless listener returns true.
        boolean isInterceptToolLibrary = listener == null || !listener.onClientCertRequest(view, request);

        if (isInterceptToolLibrary) {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int i, String s, String s1) {
        super.onReceivedError(view, i, s, s1);

        LogUtils.e("Receive http error when load \"" + s1 + "\",error code:" + i + "," + s);

        // Favicon failures stop after logging, while other errors cancel all timers and reach
        // listener.
        if (isFaviconUrl(s1)) return;

        cancelAllTimers();

        if (listener != null) listener.onReceivedError(view, i, s, s1);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String s, String s1) {
        boolean isInterceptToolLibrary = listener == null || !listener.onHttpAuth(view, httpAuthHandler, s, s1);
        if (isInterceptToolLibrary) {
            super.onReceivedHttpAuthRequest(view, httpAuthHandler, s, s1);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, webResourceRequest, errorResponse);

        // Below Lollipop the request url is not read, so favicon errors there also cancel all
        // timers and reach listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.e("Receive http error when load \"" + webResourceRequest.getUrl() + "\",error code:" + errorResponse.getStatusCode());

            if (isFaviconUrl(webResourceRequest.getUrl().toString())) return;
        }

        cancelAllTimers();

        if (listener != null) listener.onHttpError(view, webResourceRequest, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String s, String s1, String s2) {
        if (listener != null) listener.onLoginRequest(view, s, s1, s2);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        boolean isInterceptToolLibrary = listener == null || !listener.onSslError(view, sslErrorHandler, sslError);
        if (isInterceptToolLibrary) {
            super.onReceivedSslError(view, sslErrorHandler, sslError);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (listener != null) listener.onScaleChange(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (listener != null) listener.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (listener != null) listener.onUnhandledKey(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String s) {
        // A set customListener's answer is returned as is, null included, so neither listener nor
        // super is asked. The other two shouldInterceptRequest overloads follow the same order.
        if (customListener != null) return customListener.interceptRequest(view, s);

        if (listener != null) return listener.interceptRequest(view, s);

        return super.shouldInterceptRequest(view, s);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // listener alone decides key overrides, and customListener is not asked.
        if (listener != null) return listener.shouldOverrideKey(view, event);

        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // customListener returning true claims the url before any redirect bookkeeping.
        if (customListener != null && customListener.shouldOverrideUrl(view, url)) {
            return true;
        }

        // At most one page start since the last override marks this navigation as a redirect; see
        // the trace in onPageStarted.
        if (pageStartCount < 2) {
            isRedirect = true;
        }
        pageStartCount = 0;

        String decodedUrl = "";

        // Decoding before the prefix tests lets percent-encoded bridge urls match too. listener
        // and super get the decoded form. A url with a malformed escape falls back to the
        // raw url.
        try {
            decodedUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.e(e);
            return super.shouldOverrideUrlLoading(view, url);
        }

        // 如果是返回数据
        if (decodedUrl.startsWith("yy://return/")) {
            webView.handlerReturnData(decodedUrl);
            return true;
        }

        if (decodedUrl.startsWith("yy://")) {
            webView.flushMessageQueue();
            return true;
        }

        // listener's answer is returned as is, and super decides only when there is no listener.
        if (listener != null) return listener.shouldOverrideUrl(view, decodedUrl);

        return super.shouldOverrideUrlLoading(view, decodedUrl);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (customListener != null) return customListener.interceptResource(webView, webResourceRequest);

        if (listener != null) return listener.interceptResource(webView, webResourceRequest);

        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle) {
        if (customListener != null)
            return customListener.interceptRequestWithBundle(webView, webResourceRequest, bundle);

        if (listener != null)
            return listener.interceptRequestWithBundle(webView, webResourceRequest, bundle);

        return super.shouldInterceptRequest(webView, webResourceRequest, bundle);
    }

}
