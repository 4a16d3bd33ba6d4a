/*
 * Launches from the splash screen to the main screen's HomeFragment against the backend and drives
 * the home page from there. launchToHome agrees to the terms, clears first loading, optionally
 * waits for the home-float remote config, passes the splash delay, follows to MainActivity and
 * picks out the HomeFragment; the fields it sets are what every test reads. Entry tests tap views
 * and check the started intent's class and DoctorDelivery extras, and sign-in tests go through the
 * login screen first. Dialog tests seed banners, the app version or protocol versions in backend
 * state or AppConfig before launching, then poll for the dialog class that should show.
 */
package com.ralvonia.fragment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvonia.backend.Backend;
import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.activity.NotificationCenterNewActivity;
import com.ralvonia.doctor.activity.RecommendDoctorActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDepartmentSortActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorListActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiScanPrescriptionActivity;
import com.ralvonia.shortvideo.ui.activity.SVShortVideoActivity;
import com.ralvonia.shortvideo.ui.activity.SVVideoListActivity;
import com.ralvonia.doctor.versionupdate.UpdateNewDialog;
import com.ralvonia.view.HomeAdvertDialog;
import com.ralvonia.view.SecretDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.config.callback.HomeFloatApi;
import app.network.remote.RemoteConstantFactory;
import app.session.AppConfig;

/**
 * The home tab, reached from the launcher: each entry opens its screen, the message icon signs a
 * signed-out user in first, and the ad, privacy and update dialogs show when the stand-in's data calls for
 * them, one at a time by their priority.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class HomeFragmentTest {

    private Backend backend;
    private AppDriver driver;
    private MainActivity main;
    /**
     * Set by launchToHome from the main screen's fragments; tests read it only after that call.
     */
    private HomeFragment home;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // true waits for the home-float config so that the float entry tapped further down is
        // present.
        launchToHome(true);
        // The two recommended doctors' served pictures keep their avatars' size, not the screen's.
        for (int i = 0; i < 100 && home.doctorTwoAvatar.getDrawable() == null; i++) driver.pass(100);
        // The avatar must stay under a quarter of the window height, for example under 480 px on a
        // 1920 px window, which shows the loaded image kept the view's size.
        assertTrue("avatar " + home.doctorTwoAvatar.getHeight() + " px", home.doctorTwoAvatar.getHeight() < main.getWindow().getDecorView().getHeight() / 4);
        // 搜索医生, the banner and the icons (互联网医院 among them) are on the first screen.
        int[] icons = new int[2];
        main.findViewById(R.id.homeIconRv).getLocationInWindow(icons);
        // The icon grid's bottom, its top y plus its height, must lie within the window, so the
        // grid fits on the first screen without scrolling.
        assertTrue("icons end at " + icons[1], home.banner.getHeight() > 0 && icons[1] + main.findViewById(R.id.homeIconRv).getHeight() <= main.getWindow().getDecorView().getHeight());

        Intent search = tap(main.findViewById(R.id.search_tv));
        assertEquals(DoctorListActivity.class.getName(), search.getComponent().getClassName());
        // The ENTRY_FRAGMENT extra set to true is what marks the doctor list as opened for
        // searching.
        assertTrue("opens the search", search.getBooleanExtra("ENTRY_FRAGMENT", false));
        assertEquals(MedicalInterrogationActivity.class.getName(), tap(main.findViewById(R.id.homeToInterrogationIV)).getComponent().getClassName());
        assertEquals(DoctorDepartmentSortActivity.class.getName(), tap(main.findViewById(R.id.hot_department_tv)).getComponent().getClassName());
        assertEquals(RecommendDoctorActivity.class.getName(), tap(main.findViewById(R.id.more_doctor_tv)).getComponent().getClassName());
        assertEquals(SVVideoListActivity.class.getName(), tap(main.findViewById(R.id.moreMiniDoctorClassesItv)).getComponent().getClassName());
        assertEquals(SVVideoListActivity.class.getName(), tap(main.findViewById(R.id.moreMiniDoctorClassesTv2)).getComponent().getClassName());
        assertEquals(SVShortVideoActivity.class.getName(), tap(home.miniDoctorClassesRecycleView.getChildAt(0)).getComponent().getClassName());
        // The first banner of the data file links to the departments, the first icon to the doctor list.
        // The looping pager's pages open the two banners' links.
        ViewGroup pages = home.banner.findViewById(R.id.ui_banner_vp);
        // A set is used because the looping pager can hold more page views than there are banners;
        // the two link targets must be exactly what the pages open.
        Set<String> banners = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            banners.add(tap(pages.getChildAt(i)).getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(DoctorDepartmentSortActivity.class.getName(),
                MedicalInterrogationActivity.class.getName())), banners);
        assertEquals(DoctorListActivity.class.getName(), tap(home.homeIconRv.getChildAt(0)).getComponent().getClassName());
        assertEquals(MedicalInterrogationActivity.class.getName(), tap(home.floatIV).getComponent().getClassName());

        Intent doctor = tap(home.recommendDoctorOneBg);
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        // The first recommended-doctor card carries doctor 20001 from the data file.
        assertEquals("20001", ((DoctorDelivery) doctor.getParcelableExtra("DOCTOR_DELIVERY")).getDoctorId());
        Intent department = tap(home.hotDepartmentTfl.getChildAt(1));
        assertEquals(DoctorListActivity.class.getName(), department.getComponent().getClassName());
        // Child 1 of the hot departments is department 1002; child 2 of the common illnesses
        // carries its name as the search word.
        assertEquals("1002", ((DoctorDelivery) department.getParcelableExtra("DOCTOR_DELIVERY")).getDepartmentId());
        Intent illness = tap(home.commonIllnessTgl.getChildAt(2));
        assertEquals("糖尿病", ((DoctorDelivery) illness.getParcelableExtra("DOCTOR_DELIVERY")).getSearchWord());
    }

    @Test
    public void messageIconSignsInFirstThenOpensTheNotificationCentre() {
        launchToHome();
        driver.click(home.messageIv);
        // The tap opens login first; signing in there continues to the notification centre, which
        // followNext then returns.
        driver.signIn(driver.followNext());

        assertEquals(NotificationCenterNewActivity.class, driver.followNext().getClass());
    }

    @Test
    public void myPrescriptionsIconSignsASignedOutUserInFirst() {
        launchToHome(true);
        // the seventh icon of the data file: 我的处方
        for (int i = 0; i < 100 && home.homeIconRv.getChildCount() < 7; i++) driver.pass(100);
        driver.click(home.homeIconRv.getChildAt(6));

        assertEquals(UserLoginActivity.class, driver.followNext().getClass());
    }

    @Test
    public void scanEntrySignsInAndAsksForTheCameraThenOpensTheScanner() {
        launchToHome();
        driver.click(home.homeScanQrcodeIV);
        driver.signIn(driver.followNext());
        // Sign-in comes before the camera request, so the request answered here is the one made
        // after login.
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);

        assertEquals(MiScanPrescriptionActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanningWithTheCameraRefusedSaysItIsNeeded() {
        launchToHome();
        driver.click(home.homeScanQrcodeIV);
        driver.signIn(driver.followNext());
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        // Clicks every touchable TextView in the dialog labelled 取消 (cancel); the toast checked
        // after that follows from refusing.
        for (View button : AppDriver.dialog().getWindow().getDecorView().getTouchables()) {
            if (button instanceof android.widget.TextView && "取消".contentEquals(((android.widget.TextView) button).getText())) {
                driver.click(button);
            }
        }

        assertEquals("扫码需要权限", ShadowToast.getTextOfLatestToast());
    }

    /** The user's answer to the system's camera permission request. */
    private void answerCameraRequest(int answer) {
        // Reads the last permission request the activity made; its first permission must be
        // CAMERA.
        String[] camera = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, camera[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Only a granted answer updates the app's permissions; a denial is passed only through
            // the result array.
            shadowOf(driver.app).grantPermissions(camera);
        }
        // Delivers the result under the request's own code so the activity matches it to its
        // camera request.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, camera, new int[]{answer});
        driver.settle();
    }

    @Test
    public void aPopBannerOfTheStandInShowsAsAnAdDialog() {
        // rank 1, isShow true and positionCode homepagePop place this banner in the home pop-up
        // slot; its url is an app-scheme link to the interrogation screen.
        backend.state().list("banners").add(JsonParser.parseString("{\"bannerId\":\"9\",\"positionCode\":\"homepagePop\","
                + "\"rank\":1,\"isShow\":true,\"title\":\"春季义诊\",\"imageUrl\":\"https://img.primary-domain.example/banner/pop.png\","
                + "\"url\":\"jiankedoctor://com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity\"}"));
        launchToHome();

        assertTrue(String.valueOf(AppDriver.dialog()), awaitDialog(HomeAdvertDialog.class));
    }

    @Test
    public void theUpdateOfferComesFirstAndTheAdFollowsIt() {
        backend.state().list("banners").add(JsonParser.parseString("{\"bannerId\":\"9\",\"positionCode\":\"homepagePop\","
                + "\"rank\":1,\"isShow\":true,\"title\":\"春季义诊\",\"imageUrl\":\"https://img.primary-domain.example/banner/pop.png\"}"));
        // versionName 3.0.0 in backend state brings the update offer, so the update and the pop
        // banner are both pending at once and the order checked below comes from their priority.
        backend.state().object("appVersion").addProperty("versionName", "3.0.0");
        launchToHome();
        assertTrue(String.valueOf(AppDriver.dialog()), awaitDialog(UpdateNewDialog.class));
        // Choosing later dismisses the update dialog, and the ad dialog is expected only after
        // that.
        driver.click(AppDriver.dialog().findViewById(R.id.laterUpdateTV));

        assertTrue(String.valueOf(AppDriver.dialog()), awaitDialog(HomeAdvertDialog.class));
    }

    @Test
    public void newerProtocolVersionsOfTheStandInAskForConsentAgainOnHome() {
        // With the accepted versions set to 2, the consent dialog shows only if the backend's
        // versions compare as newer.
        AppConfig.getInstance().setDevicePrivacyVersion("2");
        AppConfig.getInstance().setDeviceServiceVersion("2");
        launchToHome();

        assertTrue(String.valueOf(AppDriver.dialog()), awaitDialog(SecretDialog.class));
        driver.click(AppDriver.dialog().findViewById(R.id.okBT));
        // Pressing OK records agreement in AppConfig.
        assertTrue(AppConfig.getInstance().isAgreeSelect());
    }

    @Test
    public void aTwoDigitProtocolVersionCountsAsNewerThanASingleDigitOne() {
        // 10 against 9 separates numeric from text comparison: as strings "10" sorts before "9",
        // so the dialog shows only if the versions are compared as numbers.
        backend.state().object("protocolVersions").addProperty("devicePrivacyVersion", "10");
        backend.state().object("protocolVersions").addProperty("deviceServiceVersion", "10");
        AppConfig.getInstance().setDevicePrivacyVersion("9");
        AppConfig.getInstance().setDeviceServiceVersion("9");
        launchToHome();

        assertTrue(String.valueOf(AppDriver.dialog()), awaitDialog(SecretDialog.class));
    }

    private void launchToHome() {
        launchToHome(false);
    }

    /** From the launcher to the home tab; the float entry shows once the remote config (fetched at start) is in. */
    private void launchToHome(boolean withRemoteConfig) {
        // Both flags are set before launch so the run starts as a user who has already agreed and
        // is past first loading.
        AppConfig.getInstance().setAgreeSelect(true);
        AppConfig.getInstance().setFirstLoading(false);
        driver = new AppDriver();
        driver.launch();
        // Waits up to 100 polls of 100 ms for the home-float config; when the flag is false the
        // loop body never runs.
        for (int i = 0; withRemoteConfig && i < 100 && RemoteConstantFactory.getInstance()
                .createServiceProxy(HomeFloatApi.class).getHomeFloat() == null; i++) {
            driver.pass(100);
        }
        // Passing the splash delay lets the splash hand over to the main screen, which followNext
        // returns.
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        main = (MainActivity) driver.followNext();
        // If more than one HomeFragment is attached, the last one found is kept; home stays
        // unchanged if none is found.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
    }

    /** Whether a dialog of the kind shows within five seconds (the home page asks the stand-in for it). */
    private boolean awaitDialog(Class<?> kind) {
        // 50 polls of 100 ms give the five seconds; the check is repeated after the loop so a
        // dialog that appears on the last pass still counts.
        for (int i = 0; i < 50 && !kind.isInstance(AppDriver.dialog()); i++) {
            driver.pass(100);
        }
        return kind.isInstance(AppDriver.dialog());
    }

    /** Taps the view and returns what it started. */
    private Intent tap(View view) {
        driver.click(view);
        // The assertion fails a tap that started nothing here, with a message, rather than later
        // as a null dereference in the caller.
        Intent next = shadowOf(driver.app).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return next;
    }
}
