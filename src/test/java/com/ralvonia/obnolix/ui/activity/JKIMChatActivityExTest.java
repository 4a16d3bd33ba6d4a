/*
 * Runs the chat framework against the in-process IM server. Each test signs a patient in through
 * ImTestSupport, has ImManager create a private conversation with the doctor, and starts a minimal
 * ChatScreen on it with Robolectric. Messages sent from the input bar go through
 * ChatScreen.onMessage to ImManager. Messages the server pushes reach the screen through the
 * listener it registers in onCreate and removes in onDestroy. Rows are found by reading the
 * RecyclerView's bound children, and the tests cover a sent text with a text reply, a voice clip's
 * unread dot, an image's preview popup, and a refused blank text.
 */
package com.ralvonia.obnolix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvonia.backend.ImEndpoints;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.model.JKIMUserInfo;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.imserver.ImState;
import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.extmsg.model.JKIMAudioMessage;
import com.ralvonia.sdk.imagepicker.window.PerViewPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.base.presenter.Presenter;
import app.chat.list.MediaPlayerManager;
import app.im.ImManager;
import app.im.ImTestSupport;
import app.listener.ResultCallback;

/**
 * The chat framework the consultation chat runs on (JKIMChatActivityEx and its input bar, list
 * and cells): a text typed and sent shows in the list as sent, and the doctor's reply delivered by
 * the IM server shows in the chat and heads the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKIMChatActivityExTest {

    /**
     * The smallest concrete chat screen, wired as the consultation's PatientChatActivity is: it
     * listens to IM while open and sends what the input bar hands it.
     */
    public static class ChatScreen extends JKIMChatActivityEx<Presenter> {
        /** Messages the IM client has handed this screen once it has stored them and updated their conversation. */
        final List<JKIMMessage> dispatched = new CopyOnWriteArrayList<>();

        /**
         * Super runs first, so the framework's own handling comes before the message is recorded.
         * The list is copy-on-write because tests read it while it is being filled.
         */
        @Override
        public void onMessageDispatched(JKIMMessage message, boolean left) {
            super.onMessageDispatched(message, left);
            dispatched.add(message);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Paired with removeListener in onDestroy, so the screen is a listener only while the
            // chat is open.
            ImManager.getInstance().addListener(this);
        }

        @Override
        public void onDestroy() {
            ImManager.getInstance().removeListener(this);
            super.onDestroy();
        }

        /**
         * After the super call, the message is sent to the receiver and receiver system stored on
         * the message itself, with no callback.
         */
        @Override
        public void onMessage(JKIMMessage message) {
            super.onMessage(message);
            ImManager.getInstance().sendMessageToUser(message, message.getReceiver(), message.getReceiverSystem(), null);
        }

        /**
         * Left empty: the tests read send state from the row views instead.
         */
        @Override
        public void onMessageStatus(JKIMMessage message) {
        }
    }

    private static final String PATIENT = "p30013";

    private ImTestSupport support;
    /**
     * Kept so stop can take the activity through pause, stop and destroy, which also unregisters
     * it from ImManager.
     */
    private ActivityController<ChatScreen> screen;

    @Before
    public void start() throws Exception {
        support = ImTestSupport.start();
        support.signIn(PATIENT, "张测试");
    }

    @After
    public void stop() {
        // Null when a test failed before opening the chat, in which case there is no activity to
        // tear down.
        if (screen != null) {
            // the patient leaves the chat
            screen.pause().stop().destroy();
        }
        support.stop();
    }

    private ChatScreen openChatWithDoctor() {
        screen = openChat(PATIENT);
        return screen.get();
    }

    /** The patient opens the chat with the doctor (a conversation made by the IM client). */
    static ActivityController<ChatScreen> openChat(String patient) {
        // The conversation arrives in a callback, so it is held in an AtomicReference and waited
        // for before the intent is built.
        AtomicReference<JKIMUIConversation> conversation = new AtomicReference<>();
        ImManager.getInstance().createConversation(JKIMConversationType.PRIVATE, ImTestSupport.DOCTOR,
                ImTestSupport.DOCTOR_SYSTEM, "王立明", "", "", null, null, new ResultCallback<JKIMUIConversation>() {
                    @Override
                    public void onSuccess(JKIMUIConversation value) {
                        conversation.set(value);
                    }

                    @Override
                    public void onError(JKIMErrorCode code) {
                        throw new AssertionError(code);
                    }
                });
        ImTestSupport.waitUntil(() -> conversation.get() != null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChatScreen.class);
        // Both extras use JKIMBaseChatActivity's keys. The user info names the patient and carries
        // the patient system.
        intent.putExtra(JKIMBaseChatActivity.EXTRA_CONVERSATION, conversation.get());
        intent.putExtra(JKIMBaseChatActivity.EXTRA_USER_INFO,
                new JKIMUserInfo(patient, "张测试", "", ImTestSupport.PATIENT_SYSTEM));
        // setup takes the activity through create, start and resume, so its listener is already
        // registered when this returns.
        return Robolectric.buildActivity(ChatScreen.class, intent).setup();
    }

    /** The message row of the chat list showing this text, or null. */
    private static View row(ChatScreen chat, String text) {
        return rowWith(chat, R.id.tv_msgitem_message, text);
    }

    private static boolean shown(View view) {
        // A missing view counts as not shown, so row checks also pass for rows that lack a
        // sending-state view.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void sentTextShowsAsSentAndTheDoctorsReplyArrives() {
        ChatScreen chat = openChatWithDoctor();
        // The title shows the name that was passed to createConversation.
        assertEquals("王立明", ((TextView) chat.findViewById(R.id.titleTV)).getText().toString());
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).containsAll(
                Arrays.asList("[返回]", "[更多]", "[语音输入]", "[表情]", "发送", "发送照片", "拍摄照片")));

        ((EditText) chat.findViewById(R.id.jkTextET)).setText("头痛三天了");
        // Sending goes through the real send button, so the input bar builds the message and hands
        // it to onMessage.
        chat.findViewById(R.id.jkSendTV).performClick();
        // A row counts as finished once neither of its two sending-state views is shown.
        ImTestSupport.waitUntil(() -> {
            View sent = row(chat, "头痛三天了");
            return sent != null && !shown(sent.findViewById(R.id.imSendingPB))
                    && !shown(sent.findViewById(R.id.imSendingIB));
        });
        // The server's log must end with the sent text inside its wrapped payload.
        List<ImState.Message> onServer = support.im.messages();
        assertTrue(onServer.get(onServer.size() - 1).wrap.contains("头痛三天了"));

        // The reply starts at the server, so it can reach the screen only through ImManager's
        // listener.
        support.im.sendText(ImTestSupport.DOCTOR, ImTestSupport.DOCTOR_SYSTEM,
                PATIENT, ImTestSupport.PATIENT_SYSTEM, "请按时服药");
        ImTestSupport.waitUntil(() -> row(chat, "请按时服药") != null);
        View reply = row(chat, "请按时服药");
        // A received message shows neither sending-state view.
        assertTrue(!shown(reply.findViewById(R.id.imSendingPB)) && !shown(reply.findViewById(R.id.imSendingIB)));

        AtomicReference<List<JKIMUIConversation>> conversations = new AtomicReference<>();
        // Reads the conversations back from ImManager after the reply. Index 0 must be the
        // doctor's, with the reply as its last displayed message.
        ImManager.getInstance().getAllConversations(new ResultCallback<List<JKIMUIConversation>>() {
            @Override
            public void onSuccess(List<JKIMUIConversation> list) {
                conversations.set(list);
            }

            @Override
            public void onError(JKIMErrorCode code) {
                throw new AssertionError(code);
            }
        });
        ImTestSupport.waitUntil(() -> conversations.get() != null);
        JKIMUIConversation first = conversations.get().get(0);
        assertEquals(ImTestSupport.DOCTOR, first.getTargetId());
        assertNotNull(first.getLastDisplayMsg());
        assertTrue(first.getLastDisplayMsg().getContent().contains("请按时服药"));
    }

    /** The doctor's voice message shows its length with an unread dot; tapping it plays it and clears the dot. */
    @Test
    public void doctorsVoiceMessagePlaysAndTurnsRead() {
        ChatScreen chat = openChatWithDoctor();
        JsonObject voice = new JsonObject();
        voice.addProperty("url", "https://im.example/files/1700000000002.amr");
        // A duration of 5 is expected on screen as "5" followed by the seconds symbol string built
        // below.
        voice.addProperty("duration", 5);
        support.im.send(ImTestSupport.DOCTOR, ImTestSupport.DOCTOR_SYSTEM, PATIENT, ImTestSupport.PATIENT_SYSTEM,
                "JKIM:Audio", voice.toString(), "");
        String length = "5" + chat.getString(R.string.imkit_symbol_second);
        AtomicReference<View> voiceRow = new AtomicReference<>();
        // The row is found by its length text rather than by position, since the list holds other
        // rows.
        ImTestSupport.waitUntil(() -> {
            voiceRow.set(rowWith(chat, R.id.tv_voice_length, length));
            return voiceRow.get() != null;
        });
        // An unheard clip shows its unread indicator.
        assertTrue(shown(voiceRow.get().findViewById(R.id.iv_msgitem_read_status)));
        // the IM client is done with the clip (stored, conversation updated) before the patient taps it
        ImTestSupport.waitUntil(() -> chat.dispatched.stream().anyMatch(m -> m.getMessageContent() instanceof JKIMAudioMessage));

        // the patient taps the clip where its length shows: the bubble holds its icon and length
        View bubble = rowWith(chat, R.id.tv_voice_length, length).findViewById(R.id.tv_voice_length);
        // Climbs from the length text to the first clickable ancestor, the bubble that takes the
        // tap. The climb stops at the root if no ancestor is clickable.
        while (!bubble.isClickable() && bubble.getParent() instanceof View) {
            bubble = (View) bubble.getParent();
        }
        bubble.performClick();
        // Playback is checked on the shared MediaPlayerManager singleton.
        ImTestSupport.waitUntil(() -> MediaPlayerManager.getInstance().isPlaying());
        // The row is looked up again on each poll rather than reused, so the check reads whichever
        // view currently shows the clip.
        ImTestSupport.waitUntil(() -> !shown(rowWith(chat, R.id.tv_voice_length, length)
                .findViewById(R.id.iv_msgitem_read_status)));
    }

    /** The doctor's image shows in the chat as a photo; tapping it opens the image preview over the chat. */
    @Test
    public void doctorsImageShowsAndTappingItOpensThePreview() {
        ChatScreen chat = openChatWithDoctor();
        // Serves a body under the same file name that the message URL below ends with.
        ImEndpoints.serveFile("1700000000003.jpg", new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        JsonObject image = new JsonObject();
        image.addProperty("url", "https://im.example/files/1700000000003.jpg");
        image.addProperty("width", 640);
        image.addProperty("height", 480);
        support.im.send(ImTestSupport.DOCTOR, ImTestSupport.DOCTOR_SYSTEM, PATIENT, ImTestSupport.PATIENT_SYSTEM,
                "JKIM:Image", image.toString(), "");
        RecyclerView list = chat.findViewById(R.id.msg_list);
        AtomicReference<View> photo = new AtomicReference<>();
        ImTestSupport.waitUntil(() -> {
            // Scans the bound rows and stops at the first one with a visible photo view. The wait
            // repeats the scan until such a row appears.
            for (int i = 0; i < list.getChildCount() && !shown(photo.get()); i++) {
                photo.set(list.getChildAt(i).findViewById(R.id.iv_msgitem_photo));
            }
            return shown(photo.get());
        });

        photo.get().performClick();
        ImTestSupport.waitUntil(() -> {
            // The preview is a popup window, so it is found through the application's shadow. It
            // must be the image picker's PerViewPopupWindow and must be showing.
            PopupWindow preview = shadowOf(chat.getApplication()).getLatestPopupWindow();
            return preview instanceof PerViewPopupWindow && preview.isShowing();
        });
    }

    /** The row whose view textId shows this text, or null. */
    private static View rowWith(ChatScreen chat, int textId, String text) {
        // Only the RecyclerView's current children are searched, so a row that is not bound
        // returns null.
        RecyclerView list = chat.findViewById(R.id.msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A blank message is refused with a hint and nothing goes to the server. */
    @Test
    public void blankTextIsNotSent() {
        ChatScreen chat = openChatWithDoctor();
        // The server's log is counted first, so the check below proves nothing was added.
        int before = support.im.messages().size();
        ((EditText) chat.findViewById(R.id.jkTextET)).setText("   ");
        chat.findViewById(R.id.jkSendTV).performClick();
        // The refusal is seen only as this toast text.
        ImTestSupport.waitUntil(() -> "不能发送空白消息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, support.im.messages().size());
        // The blank input stays in the field rather than being cleared.
        assertEquals("   ", ((EditText) chat.findViewById(R.id.jkTextET)).getText().toString());
    }
}
