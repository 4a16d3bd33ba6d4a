package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.ui.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hospital (HIS) hybrid page (route /doctor/HisHybridWebView): the page the insurance screens
 * hand it is loaded, under a title bar whose 返回 shows and closes it. Its bridge reads the app's
 * settings, so the app itself runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class HisHybridWebViewActivityTest {

    @Test
    public void thePageItIsGivenIsLoaded() throws Exception {
        Backend backend = Backend.start();
        try {
            AppDriver driver = new AppDriver();
            driver.home();
            String page = "https://his.primary-domain.example/insurance/index.html?orderId=81765000000";
            ARouter.getInstance().build("/doctor/HisHybridWebView").withString("url", page).navigation(driver.app);
            HisHybridWebViewActivity his = (HisHybridWebViewActivity) driver.followNext();

            assertEquals(page, shadowOf((WebView) his.webView.getView()).getLastLoadedUrl());
            // the page fills the screen below the title bar
            assertTrue(his.webView.getHeight() > his.getResources().getDisplayMetrics().heightPixels / 2);
            // one title bar: 返回 shows in the title's colour and closes the page; the title keeps the bar's own size
            assertEquals(1, AppDriver.titleBars(his.getWindow().getDecorView()));
            TextView back = his.titleBar.getLeftBtn();
            assertEquals(Integer.toHexString(back.getCurrentTextColor()), 0xFF, Color.alpha(back.getCurrentTextColor()));
            assertEquals(his.titleBar.getTitle().getCurrentTextColor(), back.getCurrentTextColor());
            assertEquals(new TitleBar(his).getTitle().getTextSize(), his.titleBar.getTitle().getTextSize(), 0f);
            driver.tapOnScreen(back);
            assertTrue(his.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void confirmingACertificateErrorDoesNotLoadThePage() throws Exception {
        Backend backend = Backend.start();
        try {
            AppDriver driver = new AppDriver();
            driver.home();
            String page = "https://his.primary-domain.example/insurance/index.html?orderId=81765000000";
            ARouter.getInstance().build("/doctor/HisHybridWebView").withString("url", page).navigation(driver.app);
            HisHybridWebViewActivity his = (HisHybridWebViewActivity) driver.followNext();
            AppDriver.CertificateError expired = new AppDriver.CertificateError(android.net.http.SslError.SSL_EXPIRED, page);
            his.webView.bridgeWebViewClient.onReceivedSslError(his.webView, expired, expired);
            AlertDialog dialog = (AlertDialog) AppDriver.dialog();
            assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).toString(),
                    AppDriver.texts(dialog.getWindow().getDecorView()).contains("证书过期，是否继续"));
            driver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // the page is not loaded over an expired certificate
            assertFalse(expired.proceeded);
            assertTrue(expired.cancelled);
        } finally {
            backend.stop();
        }
    }
}
