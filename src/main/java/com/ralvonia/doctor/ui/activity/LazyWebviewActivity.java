/*
 * Shows a web page in a WebView under a title bar. start packs a title and a URL into the intent,
 * and initData reads them back. initViews then configures the WebView, appends an app tag to the
 * user agent, takes page titles into the title bar and loads the URL. Back presses walk the
 * WebView history first and leave the screen only when that history is empty.
 */
package com.ralvonia.doctor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.presenter.Presenter;

public class LazyWebviewActivity extends TitleBarActivity {

    public static final String TAG = "WebviewActivity";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    private String url;
    private String title;
    private boolean needsRefresh = false;

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Static launcher. The given context must be able to start activities, and a null title or URL
     * is stored as given.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, LazyWebviewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Static accessor that lets the anonymous WebChromeClient reach this activity's title bar.
     */
    public static TitleBar getTitleBar(LazyWebviewActivity activity) {
        return activity.titleBar;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main_secret;
    }

    @Override
    public int getTitleResId() {
        // Returns 0 instead of a string resource; the visible title is set from the intent extra
        // in initViews.
        return 0;
    }

    /**
     * Returns an empty string if the package lookup fails, in which case the user agent suffix is
     * just "demoApp/".
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage, database and geolocation are enabled. File access is allowed,
        // but file URLs may not read other files or other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Zoom support is off, so the page does not zoom even though built-in zoom controls are
        // requested.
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
        // Requests go to the network rather than the HTTP cache, even with the app cache enabled
        // and given no size limit.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initData() {
        // A missing extra leaves the field null; both extras are read before the base class
        // initialisation runs.
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        LogUtils.d("webView.loadUrl====" + url);
        super.initData();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews() {
        // Base views are initialised before the WebView is looked up and the title bar is
        // configured.
        super.initViews();
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.loadProgressBar);

        // The intent title shows first. It is replaced once the page reports a non-empty title of
        // its own.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        configureWebSettings();
        // Runs before loadUrl, so the first request already carries the extended user agent.
        appendUserAgent();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    getTitleBar(LazyWebviewActivity.this)
                        .setTitle(title);
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // The return arrow goes through onBackPressed, so it also steps back through the web
        // history first.
        titleBar.setOnReturnClickListener(view -> {
            onBackClick(view);
        });

    }
    @SensorsDataInstrumented
    private void onBackClick(View v){
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void appendUserAgent() {
        WebSettings webSettings = webView.getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        String APP_USER_AGENT = "demoApp/" + getAppVersionName();
        // The old agent and the app tag are joined with a tab character. For example, with version
        // name 1.0 the suffix is "\tdemoApp/1.0".
        webSettings.setUserAgentString(oldUserAgent + "\t" + APP_USER_AGENT);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history while any is left; the activity closes only when the
        // history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
        }
    }
}
