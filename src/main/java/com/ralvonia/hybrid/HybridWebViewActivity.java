/*
 * Abstract base for a JS-bridge web activity whose pages come from a local package, with
 * subclasses supplying the asset manager, the web view client and the request plugin.
 * createBridgeConfig builds the client and wires it with the current package folder, and initViews
 * later hands the same client the route config, so the bridge config has to be created before
 * views are set up. A FORCE_RESTART extra on a new intent waits for the host update result and
 * then reloads the page's original URL. onDestroy cancels that wait.
 */
package com.ralvonia.hybrid;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.x5.jsbridge.JsBridgeBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.base.presenter.Presenter;
import app.hybrid.HybridAssetManager;
import app.hybrid.HybridWebViewClient;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.webview.bridge.BridgeConfig;
import app.webview.bridge.JsBridgePlugin;

import rx.Subscription;

public abstract class HybridWebViewActivity extends JsBridgeBaseActivity {

    private HybridWebViewClient packageCache;

    public static final String KEY_FORCE_RESTART = "FORCE_RESTART";

    public Subscription restartSubscription;

    /**
     * Subscription of subclasses waiting for the host update before building the page.
     */
    public Subscription subscription;

    /**
     * Static, so every instance of every subclass shares it: initViews sets it true as its last
     * step and onDestroy sets it false before anything else.
     */
    public static boolean viewsInitialized = false;

    @Override
    public void initProgressBar() {
        //create progress bar
        FrameLayout progressBarContainer = new FrameLayout(mActivity);
        progressBarView = new ProgressBarView(mActivity);
        // This one params object, top margin included, is used both for the bar inside its
        // container and for the container inside the root layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // top margin is given in dp
        params.topMargin = ScreenUtils.dpToPx(mActivity, progressTopMargin);
        progressBarContainer.addView(progressBarView, params);
        rootLayout.addView(progressBarContainer, params);
        progressBarView.setRepeatLoadDataListener(new ProgressBarView.RepeatLoadDataListener() {
            @Override
            public void repeatLoadData() {
                // Retry handler: with no network the bar stays in its no-net state; otherwise the
                // web view is resumed and the page reloaded.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    progressBarView.noNet();
                } else {
                    webView.onResume();
                    webView.reload();
                }
            }
        });
        // The bar starts in its success state and switches to no-net only when the network is
        // down, and the whole container is then hidden.
        progressBarView.loadSuccess();
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            progressBarView.noNet();
        }
        progressBarContainer.setVisibility(View.GONE);
    }

    @Override
    public BridgeConfig createBridgeConfig() {
        // Kept in a field because initViews calls setRouteConfig on it; if createBridgeConfig has
        // not run first, that call throws a NullPointerException.
        packageCache = createCacheManager();
        return new BridgeConfig.BridgeConfigBuilder()
                .setPlugin(getRequestInterceptor())
                .setListener(packageCache.withPageName(getHostConfig().getCurrentPackageFolderPath()))
                .setChromeListener(null)
                .build();
    }

    @Override
    public void initViews() {
        super.initViews();
        // -1: default cache mode
        webView.getSettings().setCacheMode(-1);
        packageCache.setRouteConfig(getHostConfig().readRouteConfig());
        viewsInitialized = true;
    }

    public abstract HybridAssetManager getHostConfig();

    public abstract HybridWebViewClient createCacheManager();

    public abstract JsBridgePlugin getRequestInterceptor();

    @Override
    public Presenter getPresenter() {
        // This activity works without a presenter.
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying FORCE_RESTART set to true triggers a reload; a missing extra
        // counts as false.
        boolean autoRefresh = intent.getBooleanExtra(KEY_FORCE_RESTART, false);
        if (autoRefresh) {
            // Any earlier pending reload is cancelled first, so repeated intents leave a single
            // subscription; errors from the update stream are only logged.
            Subscription subscription = restartSubscription;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            restartSubscription = getHostConfig().isInitUpdateSuccess()
                    .subscribe(this::reloadOriginalUrl, LogUtils::e);
        }
    }

    private void reloadOriginalUrl(Boolean re_download_jsbundle_success) {
        // Loads the web view's original URL rather than its current one, and reports the same load
        // to the analytics helper.
        String url = webView.getOriginalUrl();
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public void onDestroy() {
        viewsInitialized = false;
        // Cancelling here keeps a late update result from reloading the web view of a destroyed
        // activity.
        Subscription subscription = restartSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
