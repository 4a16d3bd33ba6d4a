/*
 * Runs the whole app under Robolectric against a Backend whose appVersion record names the latest
 * version, and drives it through AppDriver. The offer dialog is awaited by polling
 * AppDriver.dialog() while app time advances in steps. Accepting the offer starts a download
 * service, and the test hands that start to a manually built UpdateService whose binding points at
 * the same instance. Teardown also resets UpdateService.isDownloading, a static flag that would
 * otherwise carry a running download into the next test.
 */
package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.activity.MySelfSettingActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.doctor.versionupdate.UpdateNewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cn.ralvonia.api.versionupdate.UpdateService;

/**
 * App update against the stand-in's latest version: offered on the main screen at start and after
 * the check in Settings; accepting downloads the package (UpdateService) and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class VersionUpdaterTest {

    /**
     * backend is replaced before every test, while driver and main are set by launch.
     */
    private Backend backend;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void startBackend() throws Exception {
        // 3.0.0 is the default latest version, high enough that these tests expect an offer at
        // launch.
        backend = Backend.start();
        backend.state().object("appVersion").addProperty("versionName", "3.0.0");
    }

    @After
    public void stopBackend() {
        UpdateService.isDownloading = false;
        backend.stop();
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndAcceptingDownloadsAndInstallsIt() throws Exception {
        launch();
        // Polls up to 100 times, advancing 100 ms each time, about ten seconds of app time. If the
        // dialog never appears, the cast below fails.
        for (int i = 0; i < 100 && !(AppDriver.dialog() instanceof UpdateNewDialog); i++) driver.pass(100);
        UpdateNewDialog offer = (UpdateNewDialog) AppDriver.dialog();
        // The dialog shows the backend's versionName with a V prefix.
        assertEquals("V3.0.0", offer.versionNameTV.getText().toString());
        // One service instance, started for the download and bound by the app to follow it.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        // Binding to UpdateService hands back the created instance's binder, so the app's binding
        // and the start command below reach one object.
        Intent bind = new Intent(driver.app, UpdateService.class);
        shadowOf(driver.app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(driver.app, UpdateService.class), service.get().onBind(bind));
        driver.click(offer.findViewById(R.id.updateBT));

        // Started services come off the queue in order, and the loop skips any others started at
        // launch until it reaches the UpdateService intent.
        Intent download = shadowOf(driver.app).getNextStartedService();
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(driver.app).getNextStartedService();
        }
        // Delivers the download intent with flags 0 and startId 1, then advances time in 50 ms
        // steps, at most 100 of them, while the static isDownloading flag stays true.
        service.withIntent(download).startCommand(0, 1);
        for (int i = 0; i < 100 && UpdateService.isDownloading; i++) {
            driver.pass(50);
        }
        Intent install = shadowOf(driver.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer reads the package through a content URI; a file URI to another app throws on Android 7 and later.
        assertEquals("content", install.getData().getScheme());
        String apk;
        // Opening the content URI through the resolver shows that it resolves to the downloaded
        // file. Its bytes begin with the text the backend serves for 3.0.0.
        try (InputStream in = driver.app.getContentResolver().openInputStream(install.getData())) {
            apk = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(apk.startsWith("patient app 3.0.0"));
    }

    @Test
    public void theCheckInSettingsOffersTheNewerVersionBackOnTheMainScreen() {
        // Starting at 1.0.0 means no offer appears at launch. Raising the version to 3.0.0 only
        // after Settings is open means any offer must come from the check button.
        backend.state().object("appVersion").addProperty("versionName", "1.0.0");
        launch();
        driver.tap(main.jkTabItems.getChildAt(4));
        driver.click(main.findViewById(R.id.rlSetting));
        Activity settings = driver.followNext();
        backend.state().object("appVersion").addProperty("versionName", "3.0.0");
        driver.click(settings.findViewById(R.id.btnCheckNewVersion));
        // Settings is finished and the driver returns to main, because the offer is expected on
        // the main screen.
        settings.finish();
        driver.returnTo(main);
        for (int i = 0; i < 100 && !(AppDriver.dialog() instanceof UpdateNewDialog); i++) driver.pass(100);

        // On failure the message shows whatever dialog is on screen, or null.
        assertTrue(String.valueOf(AppDriver.dialog()), AppDriver.dialog() instanceof UpdateNewDialog);
    }

    private void launch() {
        driver = new AppDriver();
        main = driver.home();
    }

    @Test
    public void laterClosesTheOfferWithoutDownloading() {
        launch();
        for (int i = 0; i < 100 && !(AppDriver.dialog() instanceof UpdateNewDialog); i++) driver.pass(100);
        // After Later, the dialog must be gone. The loop drains every started service and checks
        // that none of them is UpdateService.
        driver.click(AppDriver.dialog().findViewById(R.id.laterUpdateTV));

        assertEquals(null, AppDriver.dialog());
        Intent started;
        while ((started = shadowOf(driver.app).getNextStartedService()) != null) {
            assertTrue(!UpdateService.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
