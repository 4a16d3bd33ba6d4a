package com.ralvonia.audiocall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvonia.audiocall.R;
import com.ralvonia.audiocall.model.AcState;
import com.ralvonia.audiocall.model.Project;
import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.obnolix.ui.activity.JKIMFontSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.audiocall.AudioCallManager;
import app.audiocall.overview.DefaultOverViewFactory;
import app.im.ImTestSupport;
import io.agora.rtc.RtcEngine;

/**
 * Voice call with a doctor: the doctor's call invite arrives over IM, the proxy opens the
 * patient's call screen, the patient answers, the doctor joins, mute and speaker work, and the
 * patient hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// The badge is built once per process with the application of its first use; each test here
// gets a new application, so the badge test runs first (its name sorts first).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PatientAudioCallActivityTest {
    private static final String PATIENT = "p30014";
    private static final String DOCTOR = ImTestSupport.DOCTOR;
    private static final int DOCTOR_CALL_UID = 20001;

    private ImTestSupport support;
    private ImServer im;
    private Application application;

    @Before
    public void start() throws Exception {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        support = ImTestSupport.start();
        im = support.im;
        AudioCallManager.Companion.getInstance().init(application, Project.PATIENT);
        support.signIn(PATIENT, "张测试");
    }

    @After
    public void stop() {
        support.stop();
    }

    private static void waitUntil(BooleanSupplier cond) {
        ImTestSupport.waitUntil(cond);
    }

    /** The doctor's client invites the patient to a call (status 1) on a new channel. */
    private void doctorCalls(String channel) {
        JsonObject info = new JsonObject();
        info.addProperty("doctorName", "王立明");
        info.addProperty("doctorID", DOCTOR);
        info.addProperty("doctorAvatar", "");
        info.addProperty("patientName", "张测试");
        info.addProperty("patientID", PATIENT);
        info.addProperty("patientAvatar", "");
        info.addProperty("channelName", channel);
        JsonObject content = new JsonObject();
        content.addProperty("status", 1);
        content.addProperty("channelName", channel);
        content.add("chatInfoDic", info);
        im.send(DOCTOR, 2, PATIENT, 1, "JKIM:audioStatus", content.toString(), "");
    }

    private static Object field(Object target, String name) {
        try {
            Field f = PatientAudioCallActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private PatientAudioCallActivity incomingCall(String channel) {
        // the patient is using the app (any screen on top)
        Robolectric.buildActivity(JKIMFontSettingActivity.class).setup();
        doctorCalls(channel);
        waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent proxy = shadowOf(application).getNextStartedActivity();
        assertEquals(ACProxyActivity.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(ACProxyActivity.class, proxy).setup();
        Intent screen = shadowOf(application).getNextStartedActivity();
        assertEquals(PatientAudioCallActivity.class.getName(), screen.getComponent().getClassName());
        PatientAudioCallActivity call = Robolectric.buildActivity(PatientAudioCallActivity.class, screen).setup().get();
        // the call user id and channel token come from the call service
        waitUntil(() -> field(call, "token") != null);
        return call;
    }

    /** Holds the call service's token answers until the returned latch is counted down. */
    private CountDownLatch holdCallTokens() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        Method route = Backend.class.getDeclaredMethod("route", String.class, Backend.Handler.class);
        route.setAccessible(true);
        route.invoke(support.backend, "live/agoraToken/obtainToken", (Backend.Handler) (req, state) -> {
            try {
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return Backend.Reply.bj("held-token");
        });
        return release;
    }

    private static String text(PatientAudioCallActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorsCallIsAnsweredConnectsAndHungUp() {
        PatientAudioCallActivity call = incomingCall("channel-1");
        assertEquals("王立明医生", text(call, R.id.remoteNameTV));
        assertEquals(call.getString(R.string.ac_p_before_connect), text(call, R.id.remoteStateTV));
        // the incoming call offers 拒绝 and 接听; 挂断, 静音 and 扬声器 come once it is answered
        List<String> shown = AppDriver.texts(call.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("拒绝", "接听", "[最小化]")) && !shown.contains("挂断"));

        call.findViewById(R.id.answerTV).performClick();
        waitUntil(() -> call.getString(R.string.ac_p_connecting).equals(text(call, R.id.remoteStateTV)));
        assertTrue(RtcEngine.remoteUserJoined(DOCTOR_CALL_UID));
        waitUntil(() -> AudioCallManager.Companion.getInstance().getState() == AcState.CONNECTED);
        assertEquals(View.VISIBLE, call.findViewById(R.id.calledTime).getVisibility());
        shown = AppDriver.texts(call.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("挂断", "静音", "扬声器")) && !shown.contains("接听"));

        call.findViewById(R.id.muteTV).performClick();
        waitUntil(() -> "已静音".equals(text(call, R.id.acEventMessageTV)));
        assertTrue(call.getMuted());
        call.findViewById(R.id.speakerTV).performClick();
        waitUntil(() -> call.getString(R.string.ac_speaker_on).equals(text(call, R.id.acEventMessageTV)));
        assertTrue(call.getSpeakerOn());

        call.findViewById(R.id.cancelTV).performClick();
        waitUntil(call::isFinishing);
        assertEquals(AcState.IDLE, AudioCallManager.Companion.getInstance().getState());
    }

    /**
     * During the call the patient shrinks the screen to the floating badge, which shows the call
     * time; tapping the badge brings the call back.
     */
    @Test
    public void callShrinksToTheFloatingBadgeAndComesBack() {
        support.signInAccount(PATIENT);
        ShadowSettings.setCanDrawOverlays(true);
        PatientAudioCallActivity call = incomingCall("channel-3");
        call.findViewById(R.id.answerTV).performClick();
        waitUntil(() -> call.getString(R.string.ac_p_connecting).equals(text(call, R.id.remoteStateTV)));
        assertTrue(RtcEngine.remoteUserJoined(DOCTOR_CALL_UID));
        waitUntil(() -> AudioCallManager.Companion.getInstance().getState() == AcState.CONNECTED);

        call.findViewById(R.id.miniWindow).performClick();
        View badge = (View) DefaultOverViewFactory.INSTANCE.getOverView(application);
        waitUntil(badge::isAttachedToWindow);
        waitUntil(() -> ((TextView) badge.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));

        badge.performClick();
        assertEquals(ACProxyActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        waitUntil(() -> !badge.isAttachedToWindow());
        call.findViewById(R.id.cancelTV).performClick();
        waitUntil(call::isFinishing);
    }

    /**
     * The patient taps 接听 while the channel token is still on its way from the call service: the
     * screen says the call is being prepared instead of crashing, and answering works once the
     * token is there.
     */
    @Test
    public void patientAnsweringBeforeTheTokenArrivesIsAskedToWait() throws Exception {
        CountDownLatch release = holdCallTokens();
        Robolectric.buildActivity(JKIMFontSettingActivity.class).setup();
        doctorCalls("channel-4");
        waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Robolectric.buildActivity(ACProxyActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        Intent screen = shadowOf(application).getNextStartedActivity();
        PatientAudioCallActivity call = Robolectric.buildActivity(PatientAudioCallActivity.class, screen).setup().get();

        call.findViewById(R.id.answerTV).performClick();
        assertEquals("通话准备中，请稍后再试", text(call, R.id.acEventMessageTV));
        assertEquals(call.getString(R.string.ac_p_before_connect), text(call, R.id.remoteStateTV));

        release.countDown();
        waitUntil(() -> field(call, "token") != null);
        call.findViewById(R.id.answerTV).performClick();
        waitUntil(() -> call.getString(R.string.ac_p_connecting).equals(text(call, R.id.remoteStateTV)));
        call.findViewById(R.id.cancelTV).performClick();
        waitUntil(call::isFinishing);
    }

    /** The doctor's line drops during the call: the screen says so and closes. */
    @Test
    public void doctorDroppingOffEndsTheCall() {
        PatientAudioCallActivity call = incomingCall("channel-2");
        call.findViewById(R.id.answerTV).performClick();
        waitUntil(() -> call.getString(R.string.ac_p_connecting).equals(text(call, R.id.remoteStateTV)));
        assertTrue(RtcEngine.remoteUserJoined(DOCTOR_CALL_UID));
        waitUntil(() -> AudioCallManager.Companion.getInstance().getState() == AcState.CONNECTED);

        assertTrue(RtcEngine.remoteUserOffline(DOCTOR_CALL_UID, 1));
        waitUntil(() -> call.getString(R.string.ac_end_remote_network_error).equals(text(call, R.id.acEventMessageTV)));
        waitUntil(call::isFinishing);
    }
}
