package com.ralvonia.doctor.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.base.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.crash.CrashLogManager;
import app.session.AppConfig;

/**
 * A crash is kept by the app's crash handler and uploaded with that day's log by
 * CrashLogUploadService, which the app starts at its next start; not within ten minutes of the last upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class CrashLogUploadServiceTest {

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aCrashIsKeptAndUploadedAtTheNextStart() throws Exception {
        AppConfig.getInstance().setAgreeSelect(true);
        MainApplication.initAllSdks();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("prescription list broke"));
        assertTrue(CrashLogManager.getInstance().getCrashLog().contains("prescription list broke"));
        // the app's next start: its splash screen is up while the upload runs (the upload shows its progress there)
        new AppDriver().launch();

        runUploadService();

        assertEquals(1, backend.state().list("logUploads").size());
        assertTrue(backend.state().list("logUploads").get(0).getAsJsonObject().get("body").getAsString()
                .contains("prescription list broke"));
        assertEquals("", CrashLogManager.getInstance().getCrashLog());
    }

    @Test
    public void crashesWaitTenMinutesAfterTheLastUpload() throws Exception {
        AppConfig.getInstance().setAgreeSelect(true);
        MainApplication.initAllSdks();
        CrashLogManager.getInstance().setLastUploadTime(System.currentTimeMillis() - 60_000L);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("prescription list broke"));
        runUploadService();

        assertEquals(0, backend.state().list("logUploads").size());
        assertTrue(CrashLogManager.getInstance().getCrashLog().contains("prescription list broke"));
    }

    /** Runs the upload service the app started (its work runs off the main thread, the main looper turning meanwhile). */
    private static void runUploadService() throws InterruptedException {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!CrashLogUploadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        CrashLogUploadService service = Robolectric.buildService(CrashLogUploadService.class, started).create().get();
        Intent intent = started;
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(20);
        }
    }
}
