package app.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.context.ContextManager;
import cn.ralvonia.api.utils.WeakHandler;
import app.util.NetworkUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功    能：webview client
 */
public class AppWebViewClient extends WebViewClient {

    /**
     * Load timeout: 30 * 1000 = 30,000 ms after the timer is scheduled.
     */
    private static final long TIMEOUT_MS = 30 * 1000;
    private static final String RALVONIA_SCHEME = "ralvonia://";
    private static final String TEL_SCHEME = "tel:";

    /**
     * WebView whose progress the timeout check reads and whose loading it stops; inside the
     * callbacks, their own webView parameter shadows this field.
     */
    private WebView webView;

    public final String blankUrl = "about:blank";

    /**
     * Pending timeout timers keyed by page URL; there is at most one timer per URL, since
     * startTimer cancels any timer it replaces.
     */
    private HashMap<String, Timer> timers = new HashMap<>();
    private WeakHandler handler = new WeakHandler();
    /**
     * Set by release(); once true, startTimer returns without scheduling.
     */
    private boolean released;


    public AppWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * 是否 favicon 图标 error ，检测条件为 url  以 favicon.ico 结尾
     */
    private boolean isFavicon(String url) {
        return !TextUtils.isEmpty(url) && url.endsWith("/favicon.ico");
    }

    /**
     * 启动计时定时器，处理超时加载的情况
     *
     * @param url 启动 Timer 的url，使用该url标记 Timer ,在Finish 的时候 cancel Timer
     */
    private void startTimer(final String url) {
        if (released) {
            return;
        }
        // Each call gets its own Timer, and so its own background thread, which is cancelled after
        // it fires or when it is replaced.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's thread, so the WebView check is posted through the
                // handler instead of running there.
                handler.post(() -> checkProgress());
            }

            private void checkProgress() {
                if (webView.getProgress() < 100) {
                    stopLoadingAndCancelTimers();
                }
                // Remove the entry only if the map still holds this timer, so a newer timer
                // started later for the same URL stays registered.
                if (timers.get(url) == timer) timers.remove(url);
                timer.cancel();
            }
        };
        timer.schedule(task, TIMEOUT_MS);
        // Registering under the URL replaces any earlier timer for that URL; the replaced one is
        // cancelled so it never fires.
        Timer previous = timers.put(url, timer);
        if (previous != null) {
            previous.cancel();
        }
    }

    /**
     * 停止加载，取消所有定时器
     */
    private void stopLoadingAndCancelTimers() {
        // Stops the current load and drops every pending timer, not only the one for the URL
        // involved.
        webView.stopLoading();
        for (Timer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }

    public void release() {
        this.released = true;
        if (timers == null) {
            return;
        }
        // Cancels each pending timer; together with the released flag, no new timer is scheduled
        // afterwards.
        for (Map.Entry<String, Timer> entry : timers.entrySet()) {
            entry.getValue().cancel();
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
        LogUtils.d("load resource:" + s);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        LogUtils.d("Url is finished, url:" + s);
        // Finishing about:blank also cancels every other pending timer.
        if (TextUtils.equals(blankUrl, s)) {
            stopLoadingAndCancelTimers();
        }
        try {
            // When no timer is registered for s, get returns null and the resulting exception is
            // caught and logged as a warning; the finally removes the key either way.
            timers.get(s).cancel();
        } catch (Exception e) {
            LogUtils.w("close Timer failed! url:" + s);
        } finally {
            timers.remove(s);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        //当不联网的情况下，需要调用stopLoading;
        if (!NetworkUtils.isNetworkAvailable(ContextManager.getContext())) {
            stopLoadingAndCancelTimers();
            return;
        }
        super.onPageStarted(webView, s, bitmap);
        handler.post(() -> startTimer(s));
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Below API 23 nothing is logged, but loading is still stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            LogUtils.e("Receive error when load " + "\"" + webResourceRequest.getUrl() + "\"" + ",error code:"
                    + webResourceError.getErrorCode() + "," + webResourceError.getDescription());
        stopLoadingAndCancelTimers();
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.e("Receive http error when load " + "\"" + webResourceRequest.getUrl() + "\"" + ",error code:"
                    + webResourceResponse.getStatusCode());
            // Favicon HTTP errors are ignored only on Lollipop and later; below that, every HTTP
            // error stops loading.
            if (isFavicon(webResourceRequest.getUrl().toString()))//favicon 加载失败时忽略
                return;
        }
        stopLoadingAndCancelTimers();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The whole URL is lower-cased before parsing, and the activity is started only if one
        // resolves with MATCH_DEFAULT_ONLY; the link is consumed either way.
        if (!TextUtils.isEmpty(s) && s.startsWith(RALVONIA_SCHEME)) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(s.toLowerCase()));
            // Lets startActivity work from the shared context even when that context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = ContextManager.getContext().getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                try {
                    ContextManager.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    LogUtils.e("activity not found with " + s, ex);
                }
            }
            return true;
        } else if (!TextUtils.isEmpty(s) && s.startsWith(TEL_SCHEME)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ContextManager.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                LogUtils.e("activity not found with " + s, ex);
            }
            return true;
        } else {
            // Other URLs, empty ones included, are loaded explicitly into the WebView passed to
            // this callback, and true is returned in this branch as in the others.
            webView.loadUrl(s);
            return true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        LogUtils.e("Receive http error when load " + "\"" + failingUrl + "\"" + ",error code:"
                + errorCode + "," + description);
        if (isFavicon(failingUrl)) {
            return;
        }
        stopLoadingAndCancelTimers();
    }
}
