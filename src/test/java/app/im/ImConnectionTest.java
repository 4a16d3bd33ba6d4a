package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imserver.ImServer;
import com.ralvonia.imserver.ImState;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.bean.JKIMUserMo;
import com.ralvonia.obnolix.extmsg.model.JKIMTextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.listener.MessageStateListener;
import app.listener.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImConnectionTest {
    /**
     * This class's own patient id, apart from the seeded ids that other classes sign in with.
     */
    private static final String PATIENT = "p30011";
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
        support.stop();
    }

    private static void waitUntil(BooleanSupplier cond) {
        ImTestSupport.waitUntil(cond);
    }

    @Test
    public void patientSignsInReceivesTheDoctorsMessageAndReplies() {
        ImManager manager = ImManager.getInstance();
        List<JKIMMessage> received = new CopyOnWriteArrayList<>();
        manager.addListener(new ImManager.MessageListener() {
            @Override
            public void onMessagePrepared(JKIMMessage message) {
            }

            @Override
            public void onMessageDispatched(JKIMMessage message, boolean isSync) {
                received.add(message);
            }
        });
        AtomicReference<Long> mid = new AtomicReference<>();
        manager.login(PATIENT, new JKIMUserMo(PATIENT, "张测试", "", 1), new ResultCallback<Long>() {
            @Override
            public void onSuccess(Long value) {
                mid.set(value);
            }

            @Override
            public void onError(JKIMErrorCode code) {
                fail("login " + code);
            }
        });
        // 1 is the patient's system number and 2 the doctor's, in every online check and send.
        waitUntil(() -> im.isOnline(PATIENT, 1));

        // The server pushes a doctor text to the patient, and the dispatched callback collects it.
        im.sendText(DOCTOR, 2, PATIENT, 1, "您好，请描述一下症状");
        waitUntil(() -> !received.isEmpty());
        JKIMTextMessage text = (JKIMTextMessage) received.get(0).getMessageContent();
        assertEquals("您好，请描述一下症状", text.getText());

        sendToTheDoctor(manager, "头痛三天了");
        // The server's last stored message must be the reply, going from the patient's server-side
        // mid to the doctor's, with the text inside its wrapped payload.
        ImState.Message last = im.messages().get(im.messages().size() - 1);
        assertEquals(im.state().user(PATIENT, 1).mid, last.from);
        assertEquals(im.state().user(DOCTOR, 2).mid, last.to);
        assertTrue(last.wrap.contains("头痛三天了"));
    }

    /** A listener that leaves as a message is prepared (a chat closing as it sends) lets the send go on. */
    @Test
    public void aListenerLeavingWhileAMessageIsPreparedLetsItBeSent() {
        ImManager manager = ImManager.getInstance();
        // There is no callback here, so success is seen through the server's online state instead.
        manager.login(PATIENT, new JKIMUserMo(PATIENT, "张测试", "", 1), null);
        waitUntil(() -> im.isOnline(PATIENT, 1));
        manager.addListener(new ImManager.MessageListener() {
            @Override
            public void onMessagePrepared(JKIMMessage message) {
                // The listener removes itself inside its own callback while ImManager is
                // notifying; the send must still reach the server.
                manager.removeListener(this);
            }

            @Override
            public void onMessageDispatched(JKIMMessage message, boolean isSync) {
            }
        });
        sendToTheDoctor(manager, "还需要复诊吗");
        assertTrue(im.messages().get(im.messages().size() - 1).wrap.contains("还需要复诊吗"));
    }

    /** Sends a text to the doctor and waits until the send succeeds. */
    private static void sendToTheDoctor(ImManager manager, String text) {
        AtomicReference<JKIMMessage> sent = new AtomicReference<>();
        // The message is built for a private conversation with the doctor as its target.
        JKIMMessage reply = JKIMMessage.obtain(DOCTOR, "", JKIMConversationType.PRIVATE,
                JKIMTextMessage.obtain(text, null, null));
        manager.sendMessageToUser(reply, DOCTOR, 2, new MessageStateListener() {
            @Override
            public void onSendStart(JKIMMessage message) {
            }

            @Override
            public void onSendSuccess(JKIMMessage message) {
                sent.set(message);
            }

            @Override
            public void onSendFailed(JKIMMessage message, JKIMErrorCode code) {
                fail("send " + code);
            }
        });
        // Returns only after onSendSuccess, so callers can read the server's message list right
        // away.
        waitUntil(() -> sent.get() != null);
    }

    /** The doctor wrote while the patient was signed out: the sign-in sync brings the message and its conversation. */
    @Test
    public void messageSentWhileSignedOutArrivesWithTheNextSignIn() {
        String patient = "p30012";
        // The doctor writes before this patient has signed in, so the message waits on the server.
        im.sendText(DOCTOR, 2, patient, 1, "检查结果出来了");
        ImManager manager = ImManager.getInstance();
        manager.login(patient, new JKIMUserMo(patient, "张父", "", 1), null);
        waitUntil(() -> im.isOnline(patient, 1));

        AtomicReference<List<JKIMUIConversation>> conversations = new AtomicReference<>();
        waitUntil(() -> {
            // Each poll asks for the conversations again. The inner waitUntil(() -> true) idles
            // the main looper once so the callback can run before the check.
            manager.getAllConversations(new ResultCallback<List<JKIMUIConversation>>() {
                @Override
                public void onSuccess(List<JKIMUIConversation> list) {
                    conversations.set(list);
                }

                @Override
                public void onError(JKIMErrorCode code) {
                }
            });
            waitUntil(() -> true);
            return conversations.get() != null && !conversations.get().isEmpty();
        });
        // The first conversation must be the doctor's, with the offline text as its last displayed
        // message.
        JKIMUIConversation conversation = conversations.get().get(0);
        assertEquals(DOCTOR, conversation.getTargetId());
        assertEquals("检查结果出来了",
                ((JKIMTextMessage) conversation.getLastDisplayMsg().getMessageContent()).getText());
    }

    /**
     * The device was offline when the patient signed in. The device clock stands still, so the IM
     * client's retry timer never fires: only the network coming back connects it.
     */
    @Test
    public void imClientConnectsOnceTheNetworkIsBack() throws Exception {
        // goOffline clears the shadow networks and points socksProxyPort at a port that has just
        // been closed, so connecting fails.
        support.goOffline();
        ImManager.getInstance().login(PATIENT, new JKIMUserMo(PATIENT, "张测试", "", 1), null);
        // the client's first try failed; it waits for the network, as its retry timer can't fire
        assertTrue(ImTestSupport.waitWithClockStill(ImTestSupport::listensForTheNetwork, 10_000));
        // For one real second the patient stays offline, since no retry happens while the clock
        // stands still.
        assertFalse(ImTestSupport.waitWithClockStill(() -> im.isOnline(PATIENT, 1), 1000));

        support.goOnline();
        // goOnline restores the proxy port, adds a connected Wi-Fi network and sends the
        // connectivity broadcast the client waits for.
        assertTrue(ImTestSupport.waitWithClockStill(() -> im.isOnline(PATIENT, 1), 10_000));
    }
}
