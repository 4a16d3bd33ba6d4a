/*
 * Drives the app's outside entry points through an AppDriver, with a fresh Backend started before
 * each test and stopped after it. Each test starts an activity from an intent, then walks the
 * chain of started activities with followNext. It advances driven time with pass wherever the
 * splash screen waits.
 */
package com.ralvonia.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.session.AppConfig;

/**
 * Entries from outside: a deep link (DispatcherActivity) and a tapped notification
 * (PushMessageHandleActivity) open the page they name, whether the app was running or not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class DispatcherActivityTest {

    /**
     * Both the deep link and the notification carry this page link. Inside the dispatch link it is
     * URL-encoded, because it is nested as the url query parameter.
     */
    private static final String PAGE = "healthapp://clinic.example?page=recommenddoctor";

    private Backend backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // These flags are set before the AppDriver is made, so the app each test starts already
        // sees consent given and first loading done.
        AppConfig.getInstance().setAgreeSelect(true);
        AppConfig.getInstance().setFirstLoading(false);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aDeepLinkStartsTheAppAndOpensItsPage() {
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ralvoniapatient://dispatch?url=" + Uri.encode(PAGE)))
                .setClass(driver.app, DispatcherActivity.class));
        assertEquals(SplashActivity.class, driver.followNext().getClass());
        // Passing the splash delay is what lets the splash screen hand over to MainActivity.
        // Without it, the next followNext would not find MainActivity.
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        assertEquals(MainActivity.class, driver.followNext().getClass());

        // The dispatched page is expected as the next started activity after MainActivity, so it
        // opens on top of the main screen.
        assertEquals(RecommendDoctorActivity.class, driver.followNext().getClass());
    }

    @Test
    public void aTappedNotificationOpensItsPageInTheRunningApp() {
        driver.launch();
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        MainActivity main = (MainActivity) driver.followNext();
        driver.start(new Intent(driver.app, PushMessageHandleActivity.class).putExtra("ext",
                "{\"title\":\"名医推荐\",\"messageUrl\":\"" + PAGE + "\",\"sendTime\":\"2026-01-05 10:00:00\"}"));
        // The notification's page is only looked for once the driver is back on main, the running
        // app's screen.
        driver.returnTo(main);

        Activity page = driver.followNext();
        assertTrue(String.valueOf(page), page instanceof RecommendDoctorActivity);
    }

    @Test
    public void aLinkWithoutAPageStartsNothing() {
        Activity dispatcher = driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("ralvoniapatient://dispatch"))
                .setClass(driver.app, DispatcherActivity.class));

        // With no url parameter, the dispatcher finishes itself. Nothing is queued to start, so
        // followNext yields null.
        assertTrue(dispatcher.isFinishing());
        assertEquals(null, driver.followNext());
    }
}
