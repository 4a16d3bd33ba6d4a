package com.ralvonia.medicalinterrogation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.TestMainApplication;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PatientChatActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDepartmentSortActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.im.ImManager;
import app.im.ImTestSupport;

/**
 * My doctors, the main screen's third tab, from the launcher signed in: the stand-in's doctors,
 * each opening what its latest consultation calls for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class MyDoctorListFragmentTest {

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
        ImTestSupport.logOutOfIm();
        im.stop();
        backend.stop();
    }

    @Test
    public void eachDoctorOpensWhatItsConsultationCallsFor() {
        JsonObject account = backend.state().accountByLogin("13800000001");
        // a doctor with an unpaid question, and one never asked
        account.getAsJsonArray("myDoctors").add(myDoctor("20002"));
        account.getAsJsonArray("myDoctors").add(myDoctor("20003"));
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("askId", "50002");
        unpaid.addProperty("accountId", "30001");
        unpaid.addProperty("archiveId", "40001");
        unpaid.addProperty("doctorId", "20002");
        unpaid.addProperty("askCtx", "口干多饮两周，体重下降");
        unpaid.add("images", new com.google.gson.JsonArray());
        unpaid.addProperty("askType", 1);
        unpaid.addProperty("askFee", 1500);
        unpaid.addProperty("state", "unpaid");
        unpaid.addProperty("createTime", System.currentTimeMillis());
        backend.state().list("consultations").add(unpaid);

        RecyclerView doctors = openMyDoctors();
        waitUntil(() -> shown(doctors).contains("王立明"));

        // the ended consultation opens its chat, the unpaid question its detail, the doctor never
        // asked the doctor's profile
        assertEquals(PatientChatActivity.class.getName(), opens(doctors, "王立明"));
        assertEquals(MiProblemDetailsActivity.class.getName(), opens(doctors, "陈雅琴"));
        assertEquals("com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity", opens(doctors, "刘建国"));
        View other = AppDriver.find(doctors.getRootView(), "看看其他医生");
        assertTrue(other != null && other.getHeight() > 0 && other.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void lookingAtOtherDoctorsOpensTheDepartments() {
        // consent stored before this start: the application starts its SDKs at once
        MainApplication.initAllSdks();
        MainActivity main = driver.home();
        driver.tap(main.jkTabItems.getChildAt(2));
        driver.click(AppDriver.find(main.getWindow().getDecorView(), "看看其他医生"));
        assertTrue(String.valueOf(driver.current), driver.followNext() instanceof DoctorDepartmentSortActivity);
    }

    /** Taps the doctor's row; the screen the app starts. */
    private String opens(RecyclerView doctors, String name) {
        driver.click(row(doctors, name));
        waitUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null);
        String screen = shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName();
        // the row takes taps again after half a second
        driver.pass(600);
        return screen;
    }

    private static JsonObject myDoctor(String id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("doctorId", id);
        entry.addProperty("businessSource", 0);
        return entry;
    }

    /** The app from its launcher, signed in from the account tab, on the My-doctors tab. */
    private RecyclerView openMyDoctors() {
        MainActivity main = driver.home();
        ImManager.getInstance().initWithDefaultEnv(driver.app, ImManager.Role.Patient, HashMap::new);
        driver.signIn(main);
        // the app's IM client signs the patient in once the account has (MainApplication's IM callbacks)
        String patient = app.account.AccountService.getInstance2().getUserInfo().getImUserId();
        ImManager.getInstance().login(patient, new com.ralvonia.obnolix.bean.JKIMUserMo(patient, "张测试", "", 1), null);
        waitUntil(() -> im.isOnline(patient, 1));

        driver.tap(main.jkTabItems.getChildAt(2));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDoctorListFragment) {
                return ((MyDoctorListFragment) fragment).doctorListRV;
            }
        }
        throw new AssertionError("no My-doctors page");
    }

    /** The rows the tab lays out, as it lays them out on screen. */
    private static List<String> shown(RecyclerView list) {
        return AppDriver.texts(list);
    }

    /** The doctor's row, the list scrolled to it. */
    private View row(RecyclerView list, String name) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            driver.pass(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(name + " not in " + shown(list));
    }

    private void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            driver.pass(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
