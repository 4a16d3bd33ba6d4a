/*
 * Signs a VIP account in on MainActivity before each test, after adding a vip entry to that
 * account in a freshly started backend. Each test edits the account's first patient record, then
 * clicks the VIP icon. It polls until an activity has been started, to see whether the service
 * page or the archive form opens.
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogation.ui.activity.CompleteArchivesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The VIP (police) health service from the personal centre: a VIP member sees its icon, which opens
 * the service's page once the member's archive is complete, else the archive form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class PolicemanHybridWebViewActivityTest {

    private Backend backend;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void aVipMemberOnThePersonalCentre() throws Exception {
        backend = Backend.start();
        // The vip entry is added before home and signIn, so the account's first load already
        // carries it.
        backend.state().accountByLogin("13800000001").add("vip", JsonParser.parseString(
                "[{\"vipType\":\"2\",\"vipName\":\"警保健康\",\"vip\":true,\"startTimeStamp\":1764000000000,\"endTimeStamp\":4102444800000}]"));
        driver = new AppDriver();
        main = driver.home();
        driver.signIn(main);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aCompleteArchiveOpensTheServicePage() {
        // Adding birthDate to the first patient is expected to make the archive complete, so the
        // icon leads to the service page.
        backend.state().accountByLogin("13800000001").getAsJsonArray("patients").get(0).getAsJsonObject()
                .addProperty("birthDate", 641491200000L);
        // The icon shows only once the account's VIP data has loaded, so it is polled for before
        // the click.
        for (int i = 0; i < 100 && main.findViewById(R.id.vipIV).getVisibility() != View.VISIBLE; i++) driver.pass(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vipIV).getVisibility());
        driver.click(main.findViewById(R.id.vipIV));
        // peekNextStartedActivity leaves the intent queued, so the followNext below can still take
        // it.
        for (int i = 0; i < 100 && shadowOf(driver.app).peekNextStartedActivity() == null; i++) driver.pass(100);

        Activity page = driver.followNext();
        // The message shows which activity did open when it is not the service page.
        assertTrue(String.valueOf(page), page instanceof PolicemanHybridWebViewActivity);
        assertEquals("https://m.primary-domain.example/police/index.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void anIncompleteArchiveIsCompletedFirst() {
        // Removing age from the first patient leaves the archive incomplete, so the click is
        // expected to lead to the archive form.
        backend.state().accountByLogin("13800000001").getAsJsonArray("patients").get(0).getAsJsonObject().remove("age");
        driver.click(main.findViewById(R.id.vipIV));
        for (int i = 0; i < 100 && shadowOf(driver.app).peekNextStartedActivity() == null; i++) driver.pass(100);

        Intent next = shadowOf(driver.app).getNextStartedActivity();
        // The form's intent is read directly rather than followed, because only its class is
        // checked.
        assertEquals(CompleteArchivesActivity.class.getName(), next.getComponent().getClassName());
    }
}
