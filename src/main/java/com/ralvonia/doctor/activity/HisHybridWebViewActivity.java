/*
 * Hosts a hybrid web page for the doctor module and waits to build it until the shared hybrid
 * framework reports its initial update. initViews subscribes to that signal, and both a value and
 * an error lead to initView. initView builds the base views, styles the title bar and status bar,
 * loads the URL from the launch intent, drops the subscription and calls startSuccess on the
 * framework. The two start helpers put the URL, and optionally an analytics key and value, into
 * the intent that initView later reads.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.hybrid.HybridWebViewActivity;
import com.ralvonia.x5.X5ActivityConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.analytics.AnalyticsEvents;
import app.webview.bridge.JsBridgePlugin;
import app.context.ContextManager;
import app.module.HisHybridFramework;
import app.doctor.jsbridge.DoctorJsBridgeComponentImpl;
import app.doctor.jsbridge.WebUrlClient;
import app.hybrid.HybridAssetManager;
import app.hybrid.HybridWebViewClient;
import com.jaeger.library.StatusBarUtil;
import app.util.ScreenUtils;

@Route(path = "/doctor/HisHybridWebView")
public class HisHybridWebViewActivity extends HybridWebViewActivity implements WebUrlClient.PageFinishListener {

    public static final String EXTRA_URL         = "url";
    public static final String EXTRA_SENSORS_KEY = "extra_sensors_key";
    public static final String EXTRA_SENSORS_VALUE = "extra_sensors_value";

    /**
     * Launches the page with only a URL; no analytics extras are set, so trackSensorsFromIntent
     * records nothing for it.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, HisHybridWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    /**
     * The key and the value are both needed: if either is null or empty, the page view is not
     * tracked.
     */
    public static void startWithSensors(Activity activity, String url,String sensorsKey,String sensorsValue) {
        Intent intent = new Intent(activity, HisHybridWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SENSORS_KEY,sensorsKey);
        intent.putExtra(EXTRA_SENSORS_VALUE,sensorsValue);
        activity.startActivity(intent);
    }

    /**
     * Runs at the end of initView, once per page build, and tracks only when both extras are
     * non-empty.
     */
    private void trackSensorsFromIntent() {
        String sensorsKey = getIntent().getStringExtra(EXTRA_SENSORS_KEY);
        String sensorsValue = getIntent().getStringExtra(EXTRA_SENSORS_VALUE);
        if (!TextUtils.isEmpty(sensorsKey) && !TextUtils.isEmpty(sensorsValue)){
            AnalyticsEvents.trackHealthDoctorPageViewWithKey(sensorsKey,sensorsValue);
        }
    }

    private boolean isSameUrl(String url) {
        return TextUtils.equals(getIntent().getStringExtra(EXTRA_URL), url);
    }

    /**
     * Calls the parent's initViews directly, because this class overrides initViews to subscribe
     * to the framework; calling initViews here would subscribe again instead of building the base
     * views.
     */
    private void initBaseViews() {
        super.initViews();
    }

    @Override
    public X5ActivityConfig createConfig() {
        return new X5ActivityConfig
                .Builder()
                .backgroundColor(Color.WHITE)
                .titleBarVisible(true)//是否显示标题栏
                .titleFromWeb(true)//是否使用网页标题
                .titleColor(Color.BLACK)//标题颜色
                .iconFontSize(ScreenUtils.dpToPx(ContextManager.getContext(), 18))
                .progressVisible(false)//是否显示进度
                .build();
    }

    @Override
    public HybridAssetManager getHostConfig() {
        return HisHybridFramework.getInstance();
    }

    @Override
    public HybridWebViewClient createCacheManager() {
        // The route string given to WebUrlClient is the same as this activity's @Route path.
        return new WebUrlClient(this, "/doctor/HisHybridWebView");
    }

    @Override
    public JsBridgePlugin getRequestInterceptor() {
        return new DoctorJsBridgeComponentImpl();
    }

    /**
     * The flag is not inspected, so the page is built on any emitted value. An error is logged,
     * and then the page is built anyway.
     */
    private void onInitUpdateSuccess(Boolean isInitUpdateSuccess) {
        initView();
    }

    public void hideRightViews() {
        titleBar.showRight(false);
        titleBar.getRightBtn().setVisibility(View.GONE);
        titleBar.getRightText().setVisibility(View.GONE);
    }

    public void initView() {
        // The base views are built before titleBar and webView are used below.
        initBaseViews();
        ViewParent view = titleBar.getParent();
        if (view instanceof View) {
            ((View) view).setBackgroundColor(0xffffffff);
        }
        StatusBarUtil.setTranslucentForImageView(HisHybridWebViewActivity.this, 0, titleBar);
        StatusBarUtil.setLightMode(HisHybridWebViewActivity.this);
        titleBar.getParent();
        //加载传入的地址
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL comes from the extra set by start or startWithSensors; the same value is then
        // handed to the analytics SDK's web view helper.
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        // subscription is assigned only after subscribe returns, so if the signal arrives
        // synchronously during subscribe it may still be null here; the check covers that case.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Reports to the framework that the page has started, after the wait on its update has
        // been dropped.
        getHostConfig().startSuccess();
        //设置顶部导航栏图标尺寸和颜色
        int size_14 = ScreenUtils.dpToPx(ContextManager.getContext(), 14f);
        titleBar.setRightIconFontSizeAndColor(size_14, 0xff666666);
        titleBar.getTitleBarDivider().setBackgroundColor(0xfff5f5f5);
        titleBar.getTitleBarDivider().getLayoutParams().height = ScreenUtils.dpToPx(ContextManager.getContext(), 0.5f);
        titleBar.getTitleBarDivider().setVisibility(View.VISIBLE);
        hideRightViews();
        trackSensorsFromIntent();
    }

    /**
     * Does not call super: the parent's view setup runs later through initBaseViews, once the
     * framework signal or an error arrives.
     */
    @Override
    public void initViews() {
        // The subscription is kept so initView can unsubscribe it once the page is built.
        subscription = getHostConfig().isInitUpdateSuccess().subscribe
                (isSuccess -> onInitUpdateSuccess(isSuccess), throwable -> {
                    LogUtils.e(throwable);
                    initView();
                });
    }

    @Override
    public void onFinished() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
