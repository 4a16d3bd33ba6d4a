/*
 * Hosts a web page inside a title-bar activity and wires it to a JavaScript bridge. initData picks
 * the page config and bridge config, and initViews reads both, so initData must run first.
 * initViews then binds the views, exposes the activity to page scripts, styles or hides the title
 * bar, and configures the web view settings and clients. If a plugin is present, it can rewrite
 * the url before it is initialised. A ProgressBarView overlay shows loading, failure and offline
 * states, and is driven by the page callbacks set up in initWebSettings.
 */
package com.ralvonia.x5.jsbridge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.presenter.Presenter;
import app.webview.bridge.BooleanCallback;
import app.webview.bridge.BridgeConfig;
import app.webview.bridge.DefaultMessageHandler;
import app.webview.bridge.NoOpWebViewListener;

import app.util.NetworkUtils;
import app.util.ScreenUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.x5.R;
import com.ralvonia.x5.X5ActivityConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 提供一个WebView页面，包括WebView的基本配置和通信桥基本实现
 */
public abstract class JsBridgeBaseActivity<T extends Presenter> extends TitleBarActivity<T> implements BooleanCallback {
    /**
     * Cast from the layout in initViews, so the layout's webView element must be a
     * TbsBridgeWebView.
     */
    public TbsBridgeWebView webView;
    public ProgressBar progressBar;
    /**
     * The page listeners call this view, but it is only assigned in initProgressBar, which runs at
     * the end of initViews.
     */
    public ProgressBarView progressBarView;
    public FrameLayout rootLayout;
    //页面配置
    public X5ActivityConfig activityConfig = X5ActivityConfig.defaultConfig();
    /**
     * May be null when createBridgeConfig returns null; every use in this class checks for that
     * first.
     */
    public BridgeConfig bridgeConfig;
    /**
     * Given in dp; initProgressBar converts it to pixels for the overlay's top margin.
     */
    public int progressTopMargin = 2;//加载状态视图的上边距

    /**
     * Starts empty and is only changed here by the plugin's resolveUrl; isOriginalUrlMatch uses it
     * as a case-insensitive prefix.
     */
    public String url = "";
    public String pageTitle = "";

    @Override
    public int getLayout() {
        return R.layout.x5_activity_jsbridge_webview;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Priority is the intent extra, then createConfig, then the default config. createConfig
        // is still called when the intent supplies a config.
        X5ActivityConfig intentConfig = getIntent().getParcelableExtra("KEY_X5_ACTIVITY_CONFIG");
        X5ActivityConfig createdConfig = createConfig();
        if (intentConfig != null) {
            activityConfig = intentConfig;
        } else if (createdConfig != null) {
            activityConfig = createdConfig;
        } else {
            activityConfig = X5ActivityConfig.defaultConfig();
        }
        // Subclasses may return null here, which turns off the plugin, the custom client listener
        // and the chrome listener.
        bridgeConfig = createBridgeConfig();
    }

    public abstract X5ActivityConfig createConfig();

    public abstract BridgeConfig createBridgeConfig();

    @Override
    public void initViews() {
        super.initViews();
        webView = (TbsBridgeWebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.loadProgressBar);
        rootLayout = (FrameLayout) findViewById(R.id.root);
        //注入jsBridge声明
        webView.addJavascriptInterface(this, "android");

        if (activityConfig.isTitleBarVisible()) {
            titleBar.setBackgroundColor(activityConfig.getBackgroundColor());
            titleBar.setTitleFontSizeAndColor(activityConfig.getTitleFontSize(), activityConfig.getTitleColor());
            titleBar.setIconFontSizeAndColor(activityConfig.getIconFontSize(), activityConfig.getIconColor());
            // The return arrow goes through onBackClick, which steps back through page history
            // before it closes the activity.
            titleBar.setOnReturnClickListener((v) -> onBackClick(v));
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // onProgressChanged also checks this flag before it shows the bar, so a hidden bar stays
        // hidden while loading.
        if (!activityConfig.isProgressVisible()) {
            progressBar.setVisibility(View.GONE);
        }
        // Runs after initData because the clients it installs read bridgeConfig and
        // activityConfig.
        initWebSettings();
        if (null != bridgeConfig && null != bridgeConfig.getPlugin()) {
            // resolveUrl rewrites url before initPlugin runs, so the plugin starts with the final
            // address.
            url = bridgeConfig.getPlugin().resolveUrl(url);
            // The activity is passed twice: once as the host activity and once as the
            // BooleanCallback, so the plugin can report back through onResult.
            bridgeConfig.getPlugin().initPlugin(webView, this, this);
        }
        // Added last, so the overlay sits above the web view in rootLayout.
        initProgressBar();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //让JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // With LOAD_NO_CACHE, page resources are fetched from the network rather than the HTTP
        // cache, even though DOM, database and app cache storage are enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //混合内容用兼容模式：拦截不安全的脚本
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置默认handler
        webView.setDefaultHandler(new DefaultMessageHandler());

        // A subclass listener goes through a separate setter from the built-in listener below.
        if (null != bridgeConfig && null != bridgeConfig.getListener()) {
            webView.setJKBridgeWebViewClientListener(bridgeConfig.getListener());
        }
        //用以加载失败显示
        webView.setBridgeWebViewClientListener(new NoOpWebViewListener() {

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                LogUtils.i("TAG", "超链接：" + url);
                return false;
            }

            @Override
            public boolean onPageStart(WebView webView, String url, Bitmap bitmap) {
                return false;
            }


            @Override
            public void onPageFinish(WebView webView, String url) {
                // A finished load counts as success only when the device is online; otherwise the
                // offline view replaces the page.
                if (!NetworkUtils.isNetworkConnected(mActivity)) {
                    progressBarView.noNet();
                } else {
                    progressBarView.loadSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //忽略favicon的加载错误
                if (!isFaviconUrl(failingUrl)) {
                    if (!NetworkUtils.isNetworkConnected(mActivity)) {
                        progressBarView.noNet();
                    } else {
                        progressBarView.loadFail();
                    }
                }

            }

            @Override
            public void onHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // The same favicon filter as onReceivedError, using the request URL for HTTP
                // status errors.
                if (!isFaviconUrl(webResourceRequest.getUrl().toString())) {
                    if (!NetworkUtils.isNetworkConnected(mActivity)) {
                        progressBarView.noNet();
                    } else {
                        progressBarView.loadFail();
                    }
                }

            }

            @Override
            public boolean onSslError(WebView webView, SslErrorHandler sh, SslError er) {
                // Maps the primary SSL error code to a message for the dialog, and any code not
                // listed gets the generic text.
                int code = er.getPrimaryError();
                String errMsg = "";
                switch (code) {
                    case 4:
                        errMsg = "证书日期无效";
                        break;
                    case 1:
                        errMsg = "证书过期";
                        break;
                    case 2:
                        errMsg = "网站名称与证书不一致";
                        break;
                    case 0:
                        errMsg = "证书无效";
                        break;
                    case 3:
                        errMsg = "证书颁发机构不受信任";
                        break;
                    default:
                        errMsg = "证书错误";
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(JsBridgeBaseActivity.this);
                dialog.setTitle("提示").setMessage(errMsg + "，是否继续").setCancelable(true).setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                sh.cancel();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        sh.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                final AlertDialog ad = dialog.create();
                // Dismissing with back or an outside touch also cancels the handler, so the
                // request does not stay pending.
                ad.setOnCancelListener(d -> sh.cancel());
                ad.show();
                return true;
            }
        });
        //处理加载进度和标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The chrome listener is told about the title before the title bar is updated.
                if (bridgeConfig != null && bridgeConfig.getChromeListener() != null) {
                    bridgeConfig.getChromeListener().onTitleReceived(webView, s, false);
                }
                if ((activityConfig.isTitleBarVisible()) && activityConfig.isTitleFromWeb()) {
                    //标题
                    if (!isHttpUrl(s)) {
                        titleBar.setTitle(s);
                    } else {
                        titleBar.setTitle("");
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (bridgeConfig != null && bridgeConfig.getChromeListener() != null) {
                    bridgeConfig.getChromeListener().onProgressUpdate(webView, i);
                }
                // Values 0 to 99 show and advance the bar. At 100 the hook runs and the bar is
                // hidden whatever the config says.
                if (i < 100) {
                    if (activityConfig.isProgressVisible()) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(i);
                    }
                } else {
                    onProgressFinished();
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private boolean isFaviconUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.endsWith("/favicon.ico");
        } else {
            return false;
        }
    }

    /**
     * Empty hook for subclasses, called each time loading progress reaches 100.
     */
    public void onProgressFinished() {

    }

    /**
     * Only stores the value; nothing in this class reads pageTitle.
     */
    public void setPageTitle(String title) {
        pageTitle = title;
    }

    private boolean isHttpUrl(String content) {
        if (TextUtils.isEmpty(content)) return false;
        String source = content.toLowerCase();
        if (source.startsWith("http")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the current history entry's original URL begins with url, ignoring case; an empty
     * history or entry gives false.
     */
    private boolean isOriginalUrlMatch() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList != null && webBackForwardList.getCurrentItem() != null) {
            if (!TextUtils.isEmpty(webBackForwardList.getCurrentItem().getOriginalUrl())) {
                Log.i("TAG", "getOriginalUrl == " + webBackForwardList.getCurrentItem().getOriginalUrl());
                Log.i("TAG", "url == " + url);
                if (urlStartsWith(webBackForwardList.getCurrentItem().getOriginalUrl(), url)) {
                    return true;
                }
            }
        }
        return false;
    }

    //url2是否以url1开头（忽略大小写）
    public boolean urlStartsWith(String url2, String url1) {
        if (url1.length() > url2.length()) {
            return false;
        }
        return url2.substring(0, url1.length()).equalsIgnoreCase(url1);
    }

    @Override
    public void onBackPressed() {
        // System back steps through web history first and only leaves the activity when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        // Click tracking runs after the navigation, for both the go-back and the finish path.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initViews assigned the view. The client and
        // listeners are released before the view itself is destroyed.
        if (null != webView) {
            if (null != webView.bridgeWebViewClient) {
                webView.bridgeWebViewClient.destroy();
            }
            webView.removeListener();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Set by the plugin through onResult and consumed once in onResume.
     */
    private boolean resumeRefresh = false;

    /**
     * Page scripts call this as android.close() to finish the activity.
     */
    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != bridgeConfig && null != bridgeConfig.getPlugin()) {
            if (resumeRefresh) {
                // The flag is cleared before the plugin calls, so one onResult(true) causes one
                // round of plugin calls on resume.
                resumeRefresh = false;
                bridgeConfig.getPlugin().onResume(webView, this);
                bridgeConfig.getPlugin().onDestroy(webView, this);
            }
        }
    }

    @Override
    public void onResult(boolean resumeRefresh) {
        // BooleanCallback entry point; the plugin passes true to request plugin calls on the next
        // onResume.
        this.resumeRefresh = resumeRefresh;
    }

    public void initProgressBar() {
        progressBarView = new ProgressBarView(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Converts progressTopMargin from dp to pixels; at the default of 2 dp this leaves a thin
        // strip above the overlay.
        lp.topMargin = ScreenUtils.dpToPx(mActivity, progressTopMargin);
        rootLayout.addView(progressBarView, lp);
        // Retry stays on the offline view while there is no network; otherwise it resumes the web
        // view and reloads the current page.
        progressBarView.setRepeatLoadDataListener(() -> {
            if (!NetworkUtils.isNetworkConnected(mActivity)) {
                progressBarView.noNet();
            } else {
                webView.onResume();
                webView.reload();
            }
        });
        // The overlay starts in the success state and switches to the offline view at once if
        // there is no connection.
        progressBarView.loadSuccess();
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            progressBarView.noNet();
        }
    }
}
