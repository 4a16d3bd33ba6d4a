/*
 * Exercises the JKIMManager singleton against an in-process IM server that ImTestSupport starts
 * for each test. The first test initialises it as the patient app, signs in and waits for the
 * server to see the patient online. The server then pushes a doctor's text, and the patient sends
 * a reply, which is checked against both the listener and the server's message log. The second
 * test signs in with the network down and checks that the client connects once the network
 * returns. The manager outlives each test, so stop logs it out before tearing the support down.
 */
package com.ralvonia.obnolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ralvonia.imlib.core.listener.JKIMISendMessageCallback;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.imserver.ImState;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.im.ImTestSupport;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The second IM stack (JKIMManager over com.ralvonia.imlib), used by the chat and my-doctors
 * screens: it signs in to the IM server, receives the doctor's message and sends the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKIMManagerConnectionTest {
    /**
     * The IM user id the client signs in as. In the server calls below, system 1 goes with this
     * patient and system 2 with the doctor.
     */
    private static final String PATIENT = "p30015";
    private static final String DOCTOR = ImTestSupport.DOCTOR;

    private ImTestSupport support;
    private ImServer im;

    @Before
    public void start() throws Exception {
        support = ImTestSupport.start();
        im = support.im;
    }

    @After
    public void stop() {
        // the next test connects only once this client has closed its connection: the end of a
        // test drops what is still queued on the client's threads (its logout, a read's end)
        AtomicBoolean out = new AtomicBoolean();
        // Either outcome counts as done: the wait is for the logout to finish, not for it to
        // succeed.
        JKIMManager.getInstance().logout(new JKIMResultCallback<Long>() {
            @Override
            public void onSuccess(Long mid) {
                out.set(true);
            }

            @Override
            public void onError(JKIMErrorCode code) {
                out.set(true);
            }
        });
        waitUntil(out::get);
        support.stop();
    }

    /**
     * Delegates to the shared helper, so the tests and stop all poll the same way.
     */
    private static void waitUntil(BooleanSupplier cond) {
        ImTestSupport.waitUntil(cond);
    }

    @Test
    public void patientReceivesTheDoctorsMessageAndReplies() {
        JKIMManager manager = JKIMManager.getInstance();
        // The last argument yields a fresh empty HashMap each time the manager asks for one.
        manager.init(RuntimeEnvironment.getApplication(), JKIMManager.App.Patient, HashMap::new);
        List<JKIMMessage> received = new CopyOnWriteArrayList<>();
        // Registered before login, so a message pushed right after sign-in is not missed. received
        // is a copy-on-write list because the callbacks fill it while the polling wait reads it.
        manager.registerMessageListener(new JKIMManager.MessageListener() {
            @Override
            public void onReceiveMsg(JKIMMessage message, boolean isSync) {
                received.add(message);
            }

            @Override
            public void onSendMsg(JKIMMessage message) {
            }
        });
        manager.login(PATIENT, new JKIMUserMo(PATIENT, "张测试", "", 1), new JKIMResultCallback<Long>() {
            @Override
            public void onSuccess(Long mid) {
            }

            @Override
            public void onError(JKIMErrorCode code) {
                fail("login " + code);
            }
        });
        // Success is not awaited in the login callback; being online at the server is the
        // condition the test relies on.
        waitUntil(() -> im.isOnline(PATIENT, 1));

        // The server pushes a text from the doctor on system 2 to the patient on system 1.
        im.sendText(DOCTOR, 2, PATIENT, 1, "明天上午复诊");
        waitUntil(() -> !received.isEmpty());
        assertEquals("明天上午复诊", ((JKIMTextMessage) received.get(0).getMessageContent()).getText());

        AtomicReference<JKIMMessage> sent = new AtomicReference<>();
        JKIMMessage reply = JKIMMessage.obtain(DOCTOR, 2, "", JKIMConversationType.PRIVATE,
                JKIMTextMessage.obtain("好的", null, null));
        manager.sendMessageByUserId(reply, DOCTOR, new JKIMISendMessageCallback() {
            @Override
            public void onAttached(JKIMMessage msg) {
            }

            @Override
            public void onSuccess(JKIMMessage msg) {
                sent.set(msg);
            }

            @Override
            public void onError(JKIMMessage msg, JKIMErrorCode code) {
                fail("send " + code);
            }
        });
        // Only onSuccess sets sent, so passing this wait means the client reported the send as
        // done.
        waitUntil(() -> sent.get() != null);
        // The newest entry in the server's log must be addressed to the doctor's server-side mid
        // and carry the reply text in its wrapped payload.
        ImState.Message last = im.messages().get(im.messages().size() - 1);
        assertEquals(im.state().user(DOCTOR, 2).mid, last.to);
        assertTrue(last.wrap.contains("好的"));
    }

    /** The same for this stack's own network receiver: offline at sign-in, online as soon as the network is back. */
    @Test
    public void connectsOnceTheNetworkIsBack() throws Exception {
        JKIMManager manager = JKIMManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), JKIMManager.App.Patient, HashMap::new);
        support.goOffline();
        // The callback is null because this test observes the connection only from the server
        // side.
        manager.login(PATIENT, new JKIMUserMo(PATIENT, "张测试", "", 1), null);
        // the client's first try failed; it waits for the network, as its retry timer can't fire
        assertTrue(ImTestSupport.waitWithClockStill(ImTestSupport::listensForTheNetwork, 10_000));
        // A false result shows that nothing connects while the network is down, so the later
        // connection can be put down to the network coming back.
        assertFalse(ImTestSupport.waitWithClockStill(() -> im.isOnline(PATIENT, 1), 1000));

        // Going back online is the only change between the two checks.
        support.goOnline();
        assertTrue(ImTestSupport.waitWithClockStill(() -> im.isOnline(PATIENT, 1), 10_000));
    }
}
