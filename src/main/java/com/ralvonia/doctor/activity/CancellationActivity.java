/*
 * A screen for account cancellation that loads the cancellation page in a WebView using Tencent's
 * X5 engine. It also exposes a JavaScript bridge named jkandroid. The WebViewClient records each
 * started page URL in the bridge, swallows login links and hands "jiankedoctor" links to
 * UrlMapRouter. The bridge returns the access token only while the recorded URL shares scheme,
 * host and port with the configured cancellation URL. When the page confirms deletion, the bridge
 * logs the user out, closes every activity except MainActivity and reopens the home tab.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.UserLoginUtils;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.HomeTabUtils;
import com.ralvonia.x5.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.account.AccountService;
import app.activity2.ActivityStack;
import app.base.BaseActivity;
import app.context.ContextManager;
import android.os.Build;
import app.network.UrlConfig;
import app.notify.UrlMapRouter;
import app.util.ActivityManagerUtils;
import app.util.AppInfoUtils;

/**
 * 注销页面
 */
public class CancellationActivity extends BaseActivity {

    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(com.ralvonia.doctor.R.id.webView)
    public WebView  webView;

    /**
     * useDefaultTitle is cleared here, before the layout is used, because this screen draws its
     * own title bar with titleTV and backRL.
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        useDefaultTitle = false;
        return com.ralvonia.doctor.R.layout.activity_cancellation;
    }

    @Override
    public void initData() {}

    @Override
    public void initViews() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // A tab, the app name, the version and the device model are appended to the default agent,
        // so the page can identify this app.
        settings.setUserAgentString(settings.getUserAgentString() + "\tRalvoniaDoctor/" + AppInfoUtils.getVersionName(this) + "/" + Build.MODEL);
        settings.setDefaultTextEncodingName("utf-8");
        final JavascriptBridge bridge = new JavascriptBridge(webView);
        // The bridge is registered before loading, so the page's scripts can call it from the
        // first load.
        webView.addJavascriptInterface(bridge, "jkandroid");//给h5调用
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // titleTV may be null if a title arrives after the views are unbound.
                if (titleTV != null) {
                    titleTV.setText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Login-scheme URLs return early and are never recorded, so the bridge keeps the
                // last real page URL for its origin check.
                if (!TextUtils.isEmpty(s) && s.startsWith("jkmall://login")) {
                    return;
                }
                // Recording happens before the base handling, so token requests from the new page
                // are checked against the new URL.
                bridge.setPageUrl(s);
                LogUtils.i("onPageStarted:" + s);
                super.onPageStarted(webView, s, bitmap);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith("jkmall://login")) {
                        // Returning true consumes the link so the WebView does not try to load it.
                        return true;
                    }
                    if (s.startsWith("jiankedoctor")) {
                        // Links with the app's own scheme open a native screen and are also
                        // consumed.
                        UrlMapRouter.getInstance().open(s);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        String url = UrlConfig.deleteClauseUrl;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @OnClick({com.ralvonia.live.R.id.backRL})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        // Back first walks the page history and closes the screen only when there is none left.
        if (viewId == com.ralvonia.live.R.id.backRL) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //js调原生
    public static class JavascriptBridge {

        private WebView webView;
        /**
         * This is written from the WebViewClient callback and read inside bridge calls, which may
         * run on another thread, so it is volatile.
         */
        private volatile String pageUrl;

        public JavascriptBridge(WebView webView) {
            this.webView = webView;
        }

        void setPageUrl(String url) {
            this.pageUrl = url;
        }

        private static boolean isPageOrigin(String url) {
            String base = UrlConfig.deleteClauseUrl;
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri origin = Uri.parse(base);
            return page.getHost() != null
                    && page.getHost().equalsIgnoreCase(origin.getHost())
                    && TextUtils.equals(page.getScheme(), origin.getScheme())
                    && page.getPort() == origin.getPort();
        }

        /**
         * 获取用户标识
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public String getAccessToken() {
            // The token is returned only while the current page comes from the cancellation URL's
            // origin.
            if (!isPageOrigin(pageUrl)) {
                return null;
            }
            // It returns null whenever any step is missing: the origin, the account service or the
            // user info.
            AccountService accountService = AccountService.getInstance2();
            if (accountService != null) {
                UserInfo userInfo = accountService.getUserInfo();
                if (userInfo != null) {
                    return userInfo.getAccessToken();
                }
            }
            return null;
        }

        /**
         * 注销账号
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void jsCancelUserAccount(boolean isDelete) {
            // A false flag, or no WebView, does nothing.
            if (isDelete && webView != null) {
                // Posting to the WebView moves the logout and the activity changes onto its UI
                // thread.
                webView.post(()->{
                    UserLoginUtils.logout(true);
                    ActivityStack.getInstance().finishAllExcept(MainActivity.class);
                    ActivityManagerUtils.getInstance().finishAllExcept(MainActivity.class);
                    Context context = ContextManager.getContext();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("EXTRA_SELECT_TAB_NAME", HomeTabUtils.HomeTab.TB_HOME.getTbName());
                    // The context from ContextManager may not be an Activity, and starting an
                    // activity from such a context needs the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            }
        }
    }
}
