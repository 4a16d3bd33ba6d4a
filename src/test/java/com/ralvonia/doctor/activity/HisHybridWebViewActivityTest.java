package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;

/**
 * The hospital (HIS) hybrid page (route /doctor/HisHybridWebView): the page the insurance screens
 * hand it is loaded.
 */
public class HisHybridWebViewActivityTest extends UserFlowTest {

    @Test
    public void thePageItIsGivenIsLoaded() {
        String page = "https://his.primary-domain.example/insurance/index.html?orderId=81765000000";
        ARouter.getInstance().build("/doctor/HisHybridWebView").withString("url", page).navigation(app());
        HisHybridWebViewActivity his = started(HisHybridWebViewActivity.class);

        assertEquals(page, shadowOf((WebView) his.webView.getView()).getLastLoadedUrl());
    }
}
