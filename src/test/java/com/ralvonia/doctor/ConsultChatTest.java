package com.ralvonia.doctor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushManager;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.imserver.ImState;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogation.ui.fragment.MyDoctorListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountService;

/**
 * The consultation chat from the launcher: signed in, the patient opens the doctor who wrote from
 * the My-doctors tab, sends a text that reaches the IM server, and the doctor's reply shows; and the
 * IM push registration of a signed-in app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class ConsultChatTest {

    private final AppDriver driver = new AppDriver();
    private Backend backend;
    private ImServer im;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        im = ImServer.start(backend);
    }

    @After
    public void stop() {
        im.stop();
        backend.stop();
    }

    @Test
    public void patientWritesToTheDoctorAndTheReplyShows() {
        MainActivity main = launchAndSignIn();
        String patient = AccountService.getInstance2().getUserInfo().getImUserId();
        driver.tap(main.jkTabItems.getChildAt(2));
        // the doctor writes while the list is open: the message reaches it as a live change
        im.sendText("20001", 2, patient, 1, "您好，请描述一下症状");
        MyDoctorListFragment page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDoctorListFragment) {
                page = (MyDoctorListFragment) fragment;
            }
        }
        RecyclerView doctors = page.doctorListRV;
        // the conversation list shows the doctor (name, title and department) with the message that came in
        waitUntil(() -> {
            doctors.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            doctors.layout(0, 0, 1080, 1920);
            return AppDriver.texts(doctors).containsAll(Arrays.asList("王立明", "主任医师 心血管内科", "您好，请描述一下症状"));
        });
        driver.click(doctors.getChildAt(0));
        waitUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        Activity chat = driver.followNext();
        assertTrue(String.valueOf(chat), chat instanceof PatientChatActivity);

        ((EditText) chat.findViewById(R.id.jkTextET)).setText("头痛三天了");
        driver.click(chat.findViewById(R.id.jkSendTV));
        waitUntil(() -> {
            List<ImState.Message> onServer = im.messages();
            return onServer.get(onServer.size() - 1).wrap.contains("头痛三天了");
        });

        im.sendText("20001", 2, patient, 1, "请按时服药");
        waitUntil(() -> driver.screen().contains("请按时服药"));
    }

    /** Opened again while signed in, the main screen registers the device's push id for the patient's IM messages. */
    @Test
    public void appOpenedAgainRegistersTheDeviceForImPush() {
        MainActivity main = launchAndSignIn();
        long mid = im.state().user(AccountService.getInstance2().getUserInfo().getImUserId(), 1).mid;
        assertNull(im.state().pushToken(mid));

        // the patient leaves the app with the back key and opens it again from the launcher
        main.onBackPressed();
        driver.launch();
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        assertTrue(driver.followNext() != main);
        waitUntil(() -> PushManager.getInstance().getClientid(driver.app).equals(im.state().pushToken(mid)));
    }

    /** The app from its launcher, signed in from the account tab, its IM client online. */
    private MainActivity launchAndSignIn() {
        MainApplication.initAllSdks();
        MainActivity main = driver.home();
        driver.signIn(main);
        String patient = AccountService.getInstance2().getUserInfo().getImUserId();
        // the doctor writes once the patient's IM client is online
        waitUntil(() -> im.isOnline(patient, 1));
        return main;
    }

    private void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.pass(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
