package com.ralvonia.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.recevier.getui.PatientRouter;

import org.junit.Test;

/**
 * Patient article (push page teachingmaterials): the article page of the link opens, for the
 * article and doctor it names.
 */
public class PatientArticleActivityTest extends UserFlowTest {

    @Test
    public void theArticleOfThePushOpens() {
        PatientRouter.getInstance().jump("healthapp://clinic.example?page=teachingmaterials"
                + "&url=https%3A%2F%2Fm.primary-domain.example%2Farticle%2F101&articleId=101&doctorId=20001&title=血压计怎么选");
        PatientArticleActivity article = started(PatientArticleActivity.class);

        String loaded = shadowOf((WebView) article.webView.getView()).getLastLoadedUrl();
        assertTrue(AppDriver.texts(article.getWindow().getDecorView()).contains("文章详情"));
        assertTrue(loaded, loaded.startsWith("https://m.primary-domain.example/article/101?articleId=101&doctorId=20001"));
    }
}
