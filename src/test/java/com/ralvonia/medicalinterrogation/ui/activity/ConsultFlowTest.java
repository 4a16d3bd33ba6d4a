package com.ralvonia.medicalinterrogation.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.HashMap;

import app.im.ImManager;
import app.im.ImTestSupport;

/**
 * Base of the consultation tests: the signed-in patient with the app's IM client started against
 * the IM server stand-in (as MainApplication starts it), which submitting a question and opening
 * the chat use.
 */
public abstract class ConsultFlowTest extends UserFlowTest {

    protected ImServer im;

    @Before
    public void startIm() throws Exception {
        im = ImServer.start(backend);
        ImManager.getInstance().initWithDefaultEnv(app(), ImManager.Role.Patient, HashMap::new);
        signIn();
    }

    @After
    public void stopIm() {
        // the next test signs in only once this client has closed its connection and store
        ImTestSupport.logOutOfIm();
        im.stop();
    }

    /**
     * Signs the patient in to IM as the app does after the account sign-in, and has the doctor
     * write to the patient (the consultation's chat), while the device clock runs.
     */
    protected void chatWith(String doctorId, String text) {
        String patient = app.account.AccountService.getInstance2().getUserInfo().getImUserId();
        ImManager.getInstance().login(patient, new com.ralvonia.obnolix.bean.JKIMUserMo(patient, "张测试", "", 1), null);
        whileClockRuns(() -> im.isOnline(patient, 1));
        im.sendText(doctorId, 2, patient, 1, text);
    }

    /**
     * Lets the app work, its clock running, until cond holds (the chat animates while it is open,
     * so its main looper is never idle).
     */
    protected static void whileClockRuns(java.util.function.BooleanSupplier cond) {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.assertTrue("timed out", cond.getAsBoolean());
    }

    /** The doctor as the doctor profile hands it to the consultation screens. */
    protected static DoctorInfo doctor(int id, String name, int fee) {
        return new Gson().fromJson("{userId:" + id + ",realName:'" + name + "',picAskFee:" + fee + ",parentDepartmentId:1001}", DoctorInfo.class);
    }

    /** The question page (route /medicalinterrogation/ask) for the doctor, once it shows the default patient. */
    protected static AskSubmitQuestionActivity ask(DoctorInfo doctor) {
        ARouter.getInstance().build("/medicalinterrogation/ask").withParcelable("DOCTOR_INFO", doctor).navigation(app());
        AskSubmitQuestionActivity ask = started(AskSubmitQuestionActivity.class);
        patientShown(ask);
        return ask;
    }

    /**
     * Waits until the page shows the default patient and then that patient's records (张测试 has
     * one), which load after the name and move what lies below them.
     */
    protected static void patientShown(AskSubmitQuestionActivity ask) {
        waitUntil(() -> "张测试".contentEquals(ask.choosePatientName.getText())
                && ask.recordDataLL.getVisibility() == View.VISIBLE);
    }

    /** Creates the screen the app started last. */
    protected static Activity next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
