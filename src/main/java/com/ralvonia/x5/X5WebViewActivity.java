/*
 * Base screen that shows web pages in an X5 WebView under a configurable title bar. Subclasses
 * supply a fallback config and, optionally, a web client helper. initData picks the config;
 * initViews then styles the bar, creates the helper and configures the WebView, in that order,
 * because setupWebView installs the helper. Back navigation walks the page history before closing,
 * pages can close the screen through the JavaScript bridge, and onDestroy releases the helper.
 */
package com.ralvonia.x5;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.ralvonia.activity.TitleBarActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.base.presenter.Presenter;
import app.webview.AppWebViewClient;

public abstract class X5WebViewActivity extends TitleBarActivity {

    public X5ActivityConfig config = X5ActivityConfig.defaultConfig();

    public WebView webView;
    public ProgressBar progressBar;

    public AppWebViewClient webHelper;

    /**
     * Fallback used when the intent carries no config; it may return null, in which case the
     * built-in defaults apply.
     */
    public abstract X5ActivityConfig getDefaultConfig();

    /**
     * May return null; initViews then uses a plain AppWebViewClient bound to this webView.
     */
    public abstract AppWebViewClient createWebHelper();

    @Override
    public int getLayout() {
        return R.layout.x5_activity_webview;
    }

    @Override
    public void initData() {
        super.initData();
        X5ActivityConfig config = getIntent().getParcelableExtra(X5ActivityConfig.EXTRA_KEY);
        X5ActivityConfig defaultConfig = getDefaultConfig();
        // Priority order: the intent extra, then the subclass default, then defaultConfig.
        if (config != null) {
            this.config = config;
        } else if (defaultConfig != null) {
            this.config = defaultConfig;
        } else {
            this.config = X5ActivityConfig.defaultConfig();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.loadProgressBar);
        // Exposes this activity to page scripts as "android"; only methods marked
        // @JavascriptInterface are callable, which here means close().
        webView.addJavascriptInterface(this, "android");

        if (config.isTitleBarVisible()) {
            titleBar.setBackgroundColor(config.getBackgroundColor());
            titleBar.setTitleFontSizeAndColor(config.getTitleFontSize(), config.getTitleColor());
            titleBar.setIconFontSizeAndColor(config.getIconFontSize(), config.getIconColor());
            // The return button is wired only when the bar is visible.
            titleBar.setOnReturnClickListener(view -> onBackClick(view));
        } else {
            titleBar.setVisibility(View.GONE);

        }

        if (!config.isProgressVisible()) {
            progressBar.setVisibility(View.GONE);
        }

        webHelper = createWebHelper();
        if (webHelper == null) {
            webHelper = new AppWebViewClient(webView);
        }

        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes pages load from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(webHelper);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Shows progress only below 100; reaching 100, or having progress disabled, hides
                // the bar.
                if (config.progressVisible && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }


            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Page titles replace the bar text only when the bar is shown and titleFromWeb is
                // set.
                if (config.titleBarVisible && config.titleFromWeb) {
                    titleBar.setTitle(title);
                }
            }
        });
    }


    /**
     * The title bar button and the back key both step back through the page history first, and
     * leave the screen only when no history remains.
     */
    @SensorsDataInstrumented
    private void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The helper is released before the superclass teardown runs.
        webHelper.release();
        super.onDestroy();
    }
}
