/*
 * Opens the consult page from the home page, once the remote config has arrived, and checks where
 * its entries lead. Expert ask starts the doctor list, which must show doctors from the backend.
 * Free ask starts WebviewActivity with the configured page's URL, or starts nothing when the
 * config has no free-ask entry. Started activities are read back from Robolectric's shadow
 * application.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogationshell.P3App;
import com.ralvonia.medicalinterrogationshell.P3LauncherTest;
import com.ralvonia.medicalinterrogationshell.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Choosing how to consult, from the home page: free ask opens the configured page, expert ask the doctor list. */
@Config(qualifiers = "h1000dp")
public class MedicalInterrogationActivityTest extends P3LauncherTest {

    /** The consult page, once the app has fetched its remote config from the stand-in (3 s after start). */
    private MedicalInterrogationActivity open() {
        MainActivity main = driver.home();
        // The config must be in before the tap, because the free-ask tests depend on the URL it
        // carries.
        P3App.awaitRemoteConfig();
        P3App.tapText(driver, main.fragmentContainer, "问诊");
        return (MedicalInterrogationActivity) driver.followNext();
    }

    @Test
    public void expertAskOpensTheDoctorList() {
        MedicalInterrogationActivity consult = open();
        // The departments on the consult page are awaited before expert ask is tapped.
        for (int i = 0; i < 100 && !P3App.texts(consult).containsAll(List.of("心血管内科", "内分泌科")); i++) driver.pass(100);
        List<String> shown = P3App.texts(consult);
        assertTrue(shown.toString(), shown.contains("心血管内科") && shown.contains("内分泌科"));
        P3App.tapText(driver, consult.getWindow().getDecorView(), "专家问诊");
        // The next activity is kept as a plain Activity; the test only reads its texts.
        android.app.Activity list = driver.followNext();
        for (int i = 0; i < 100 && !P3App.texts(list).containsAll(List.of("王立明", "陈雅琴")); i++) driver.pass(100);
        List<String> doctors = P3App.texts(list);
        assertTrue(doctors.toString(), doctors.contains("王立明") && doctors.contains("陈雅琴"));
    }

    @Test
    public void freeAskOpensTheConfiguredPage() {
        MedicalInterrogationActivity consult = open();
        P3App.tapText(driver, consult.getWindow().getDecorView(), "描述病情，医生免费解答");
        // Robolectric queues started intents; this takes the one the free-ask tap produced.
        Intent page = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The URL passed in EXTRA_URL must match the free-ask page in the backend's app config.
        assertEquals("https://m.primary-domain.example/freeask/index.html", page.getStringExtra(WebviewActivity.EXTRA_URL));
    }

    @Test
    public void withoutAFreeAskPageFreeAskOpensNothing() {
        // Removing the free-ask entry from the backend's config before the app fetches it leaves
        // free ask with no page. Tapping it must then queue no activity start, which
        // getNextStartedActivity reports as null.
        backend.state().object("appConfig").remove("freeAsk");
        MedicalInterrogationActivity consult = open();
        P3App.tapText(driver, consult.getWindow().getDecorView(), "免费提问");
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
