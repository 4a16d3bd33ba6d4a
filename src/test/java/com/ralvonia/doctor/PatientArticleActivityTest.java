/*
 * Opens the teaching-material article page two ways. One is a push link handed to PatientRouter.
 * The other is the 医生建议 group of the signed-in message centre, where the tapped link is resolved
 * through the app's manifest. A new backend and AppDriver are made for each test and the backend
 * is stopped after it. The tests check the URL the page's WebView last loaded, the single title
 * bar and its 返回 button. A third test checks that confirming an untrusted-certificate dialog
 * neither lets the page proceed nor leaves the error pending.
 */
package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Patient article (push page teachingmaterials): the article page of the link opens, for the
 * article and doctor it names. The material link of a doctor's advice in the notification centre
 * opens it too. The page reads the app's settings, so the app runs as MainApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class PatientArticleActivityTest {

    private Backend backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theArticleOfThePushOpens() {
        // The url parameter is percent-encoded; the page loads it decoded, with articleId and
        // doctorId appended as a query.
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=teachingmaterials"
                + "&url=https%3A%2F%2Fm.primary-domain.example%2Farticle%2F101&articleId=101&doctorId=20001&title=血压计怎么选");
        // followNext returns the activity the jump started, here the article page.
        PatientArticleActivity article = (PatientArticleActivity) driver.followNext();

        String loaded = shadowOf((WebView) article.webView.getView()).getLastLoadedUrl();
        assertTrue(AppDriver.texts(article.getWindow().getDecorView()).contains("文章详情"));
        assertTrue(loaded, loaded.startsWith("https://m.primary-domain.example/article/101?articleId=101&doctorId=20001"));
        // One title bar shows its title and 返回 at the bar's size, and 返回 closes the page.
        assertEquals(1, AppDriver.titleBars(article.getWindow().getDecorView()));
        TextView title = article.titleBar.getTitle();
        TextView back = article.titleBar.getLeftBtn();
        // Title height at least its text size, a back button with width and a visible text colour
        // mean both are drawn at a usable size.
        assertTrue(title.getHeight() + " px high, 返回 " + back.getWidth() + " px wide", title.getTextSize() > 0
                && title.getHeight() >= title.getTextSize() && back.getWidth() > 0 && Color.alpha(back.getCurrentTextColor()) > 0);
        driver.tap(back);
        assertTrue(article.isFinishing());
    }

    @Test
    public void theMaterialOfADoctorsAdviceOpens() {
        MainActivity main = driver.home();
        driver.signIn(main);
        driver.click(main.findViewById(R.id.rl_message_icon));
        RecyclerView groups = driver.followNext().findViewById(R.id.rv_message_top);
        // The message groups load asynchronously; up to 100 steps of 100 ms are waited for a
        // second group, the one checked to be 医生建议.
        for (int i = 0; i < 100 && groups.getChildCount() < 2; i++) driver.pass(100);
        assertTrue(AppDriver.texts(groups.getChildAt(1)).contains("医生建议"));
        driver.click(groups.getChildAt(1));
        RecyclerView advice = driver.followNext().findViewById(R.id.recycler_view);
        // The advice list fills asynchronously too, so the first item is tapped only once one is
        // shown.
        for (int i = 0; i < 100 && advice.getChildCount() == 0; i++) driver.pass(100);
        driver.click(advice.getChildAt(0).findViewById(R.id.articleTV));

        // The link names no screen: the app's manifest says which one handles it.
        Intent material = shadowOf(driver.app).getNextStartedActivity();
        // MATCH_DEFAULT_ONLY resolves the implicit intent the way startActivity would, among
        // activities that accept the default category.
        ResolveInfo handler = driver.app.getPackageManager().resolveActivity(material, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(PatientArticleActivity.class.getName(), handler.activityInfo.name);
        // The class resolved above is set on the intent so driver.start can create that activity.
        PatientArticleActivity article = (PatientArticleActivity) driver.start(material.setClassName(driver.app, handler.activityInfo.name));
        String loaded = shadowOf((WebView) article.webView.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://m.primary-domain.example/edu/bp?articleId=50001"));
    }

    @Test
    public void confirmingACertificateErrorDoesNotLoadThePage() {
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=teachingmaterials"
                + "&url=https%3A%2F%2Fm.primary-domain.example%2Farticle%2F101&articleId=101&doctorId=20001&title=血压计怎么选");
        PatientArticleActivity article = (PatientArticleActivity) driver.followNext();
        // One CertificateError object serves as both the SslError and the handler, so its
        // proceeded and cancelled flags record the page's answer.
        AppDriver.CertificateError untrusted = new AppDriver.CertificateError(android.net.http.SslError.SSL_UNTRUSTED, "https://m.primary-domain.example/article/101");
        article.webView.bridgeWebViewClient.onReceivedSslError(article.webView, untrusted, untrusted);
        // The error only raises a dialog; nothing is decided until one of its buttons is clicked.
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).toString(),
                AppDriver.texts(dialog.getWindow().getDecorView()).contains("证书颁发机构不受信任，是否继续"));
        driver.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // the page is not loaded over a certificate that could not be verified
        assertFalse(untrusted.proceeded);
        assertTrue(untrusted.cancelled);
    }
}
