/*
 * Hybrid web view screen for the police service pages, reachable by the route
 * "/doctor/PoliceHybridWebView" or through start with a URL extra. When the page's URL equals the
 * service index URL built from remote constants, the title bar gets a right-hand button "我的"
 * (mine). That button opens a popup with two record links, and each link reopens this activity on
 * its own URL. The host config and URL client come from the police hybrid framework. The client
 * carries this activity's route path.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

import com.zyyoona7.popup.EasyPopup;

import app.config.callback.ConstantApi;
import app.network.remote.RemoteConstantFactory;
import app.module.PoliceHybridFramework;
import app.hybrid.HybridAssetManager;
import app.hybrid.HybridWebViewClient;
import app.doctor.jsbridge.WebUrlClient;

@Route(path = "/doctor/PoliceHybridWebView")
public class PolicemanHybridWebViewActivity extends HisHybridWebViewActivity
{

    /**
     * Puts the page address under the "url" extra, the same key hideRightViews reads back to
     * decide which title bar to show.
     */
    public static void start(Activity activity, String url)
    {
        Intent intent = new Intent(activity, PolicemanHybridWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @SensorsDataInstrumented
    private void showMorePopup(PoliceConstant constant, View view)
    {
        // Builds a dimmed popup that closes when tapped outside. Its two rows are wired in
        // bindPopupActions through the view listener, with the constants fetched when the title
        // bar was set up.
        final EasyPopup popup = EasyPopup.create()
            .setContentView(R.layout.pop_police_mine)
            .setContext(this)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.3f)
            .setDimColor(Color.BLACK)
            .setAnimationStyle(R.style.TopPopAnim)
            .setOnViewListener((view1, popupWindow) -> bindPopupActions(constant, view1, popupWindow))
            .apply();

        // 显示在标题栏右侧区域下方
        popup.showAtAnchorView(titleBar.getRightContainer(), 2, 4,
            ScreenUtils.dpToPx(this, 4.0f), ScreenUtils.dpToPx(this, -8.0f));
        // Reports the title bar tap that opened the popup to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindPopupActions(PoliceConstant constant, View view, EasyPopup popup)
    {
        view.findViewById(R.id.askRecord)
            .setOnClickListener(v -> onAskRecordClick(popup, constant, v));

        view.findViewById(R.id.findDrugRecord)
            .setOnClickListener(v -> onDrugRecordClick(popup, constant, v));
    }

    @SensorsDataInstrumented
    private void onAskRecordClick(EasyPopup popup, PoliceConstant constant, View v)
    {
        // The popup is dismissed before navigating, so it does not stay on the old page. If the
        // record path is empty, nothing opens.
        popup.dismiss();
        if (!TextUtils.isEmpty(constant.getExpertConsuleRecord()))
        {
            // Opens a new instance of this activity. Its URL is not the index URL, so
            // hideRightViews shows no button there.
            start(this, "https:" + constant.getExpertConsuleRecord());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDrugRecordClick(EasyPopup popup, PoliceConstant constant, View v)
    {
        popup.dismiss();
        if (!TextUtils.isEmpty(constant.getDemandRecord()))
        {
            start(this, "https:" + constant.getDemandRecord());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HybridAssetManager getHostConfig()
    {
        return PoliceHybridFramework.getInstance();
    }

    @Override
    public HybridWebViewClient createCacheManager()
    {
        // Passes this activity's route path, matching the @Route annotation, to the URL client.
        return new WebUrlClient(this, "/doctor/PoliceHybridWebView");
    }

    @Override
    public void initView()
    {
        super.initView();
    }

    @Override
    public void hideRightViews()
    {
        // Remote constants are fetched each time this runs. If none are available it returns
        // early, leaving the right side of the title bar as the base class set it.
        PoliceConstant constant = RemoteConstantFactory.getInstance()
            .createServiceProxy(ConstantApi.class)
            .getPolice();
        if (constant == null)
        {
            return;
        }

        // Stored paths get "https:" prefixed as they are, and the result must match the intent's
        // "url" extra exactly for the button to appear.
        String indexUrl = "https:" + constant.getIndex();
        if (!TextUtils.equals(getIntent().getStringExtra("url"), indexUrl))
        {
            titleBar.setRightContent("");
        } else
        {
            titleBar.setRightContent("我的");
            titleBar.setOnRightClickListener(v -> showMorePopup(constant, v));
        }
    }
}
