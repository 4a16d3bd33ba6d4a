/*
 * Builds the chat screen in code: a status line, a scrolling message list and an input bar.
 * onCreateView reads the thread id, chat id and ended flag from the arguments, shows up to 50
 * stored messages of the thread, and then either marks the chat ended or connects on a background
 * thread. A sent message is saved as sending, shown at once, and sent on another thread, which
 * then updates its stored status. The Listener saves incoming events and hands screen work to the
 * main thread through post.
 */
package com.ralvonia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.ActivityHelper;
import com.app.util.AppConfig;
import com.app.util.ChatSharePreferences;
import com.ralvonia.doctor.chat.ChatConnection;
import com.ralvonia.doctor.chat.ChatConnectionListenerAdapter;
import com.ralvonia.doctor.chat.ChatException;
import com.ralvonia.doctor.chat.HttpChatConnection;
import com.ralvonia.doctor.chat.dao.ChatConversationDao;
import com.ralvonia.doctor.chat.dao.ChatMessageDao;
import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.doctor.chat.domain.ChatSession;

import java.util.List;

/**
 * The chat with the doctors of the legacy screens: the thread's stored messages, then, unless the
 * chat has ended, a live connection through which the user writes and the doctors answer. Every
 * message is kept in chat.db (chat_messages), the chat itself in chat_conversations.
 */
public class ChatFragment extends Fragment {

    /**
     * Starts from the arguments and is replaced by onSessionChanged, so a message sent before the
     * first session event carries the thread id from the arguments.
     */
    private String threadId;
    private String chatId;
    /**
     * True when the chat is already over on opening; then no connection is made and the input is
     * disabled.
     */
    private boolean isEnd;
    private LinearLayout messageList;
    private ScrollView scroll;
    private EditText input;
    private TextView statusText;
    private ChatMessageDao messageDao;
    private ChatConversationDao conversationDao;
    /**
     * One connection per fragment; connect, sendMessage and disconnect all go through this
     * instance.
     */
    private final ChatConnection connection = new HttpChatConnection();

    /**
     * Packs the values into the arguments under the keys that onCreateView reads back, so they
     * survive the fragment being recreated.
     */
    public static ChatFragment newInstance(String threadId, String chatId, boolean isEnd, boolean isFromNet,
                                           boolean clearFlag, String noticeFrom) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("tid", threadId);
        args.putString("cid", chatId);
        args.putBoolean("isEnd", isEnd);
        args.putBoolean("isFromNet", isFromNet);
        args.putBoolean("clearFlag", clearFlag);
        args.putString("noticeFrom", noticeFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        threadId = getArguments().getString("tid");
        chatId = getArguments().getString("cid");
        isEnd = getArguments().getBoolean("isEnd");
        messageDao = new ChatMessageDao(getActivity());
        conversationDao = new ChatConversationDao(getActivity());

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(getActivity());
        statusText.setGravity(Gravity.CENTER);
        root.addView(statusText);
        scroll = new ScrollView(getActivity());
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setHint("请描述您的问题");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);

        // Stored history is loaded only for a known thread; with a null or empty thread id the
        // list starts empty.
        if (threadId != null && threadId.length() > 0) {
            // Asks the DAO for up to 50 messages of this thread at offset 0, and shows them in the
            // order it returns them.
            List<ChatMessage> history = messageDao.findByPart(threadId, 50, 0);
            for (ChatMessage message : history) {
                showMessage(message);
            }
        }
        // An ended chat is shown read-only; otherwise connect starts only after the history is on
        // screen.
        if (isEnd) {
            ended();
        } else {
            connect();
        }
        return root;
    }

    private void connect() {
        statusText.setText("正在连接医生…");
        // The listener is set before the connect thread starts, so it is in place for any event
        // the connection raises.
        connection.setListener(new Listener());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Four arguments are empty strings; only the thread id and the custom id from
                    // ActivityHelper carry values here.
                    connection.connect("", "", threadId, ActivityHelper.getCustomId(getActivity()), "", "");
                } catch (ChatException e) {
                    // On a ChatException the status line shows a network error, set on the main
                    // thread through post.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("网络不给力，暂时连不上医生");
                        }
                    });
                }
            }
        }, "chat-connect").start();
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Blank input, or no connection, returns without clearing the field, so the typed text
        // stays for another try.
        if (text.length() == 0 || !connection.isConnected()) {
            return;
        }
        input.setText("");
        // The direction "send" is what makes showMessage treat the message as the user's own; the
        // status starts as sending.
        final ChatMessage message = new ChatMessage();
        message.setMsg(text);
        message.setTime(System.currentTimeMillis());
        message.setTid(threadId);
        message.setCid(chatId);
        message.setDirect("send");
        message.setStatus("STATUS_SENDING");
        // The message is saved before the send thread starts, and the later status update finds
        // its row by message.getId().
        messageDao.save(message);
        showMessage(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = connection.sendMessage(message);
                // The update uses a new ChatMessage holding only the time and the final status,
                // and is matched to the stored row by id.
                ChatMessage update = new ChatMessage();
                update.setTime(message.getTime());
                update.setStatus(sent ? "STATUS_SUCCESS" : "STATUS_FAIL");
                messageDao.getDb().update(update, "id=" + message.getId());
                // Only a failure is reported on screen; a success just changes the stored status.
                if (!sent) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("消息发送失败");
                        }
                    });
                }
            }
        }, "chat-send").start();
    }

    private void showMessage(ChatMessage message) {
        TextView row = new TextView(getActivity());
        // Only the direction "send" counts as the user's own; any other value, null included, is
        // shown as received.
        boolean mine = "send".equals(message.getDirect());
        // A received message has the staff name prefixed: staff name "Dr" and text "ok" give
        // "Dr：ok"; with no staff name only the text shows.
        row.setText(mine ? message.getMsg() : (message.getStaffName() == null ? "" : message.getStaffName() + "：") + message.getMsg());
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setTextColor(mine ? Color.rgb(33, 119, 194) : Color.rgb(68, 68, 68));
        // Converts 8 dp to pixels, so a density of 2.0 gives 16 px; the int cast drops any
        // fraction.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        messageList.addView(row);
        // The scroll is posted so that it runs after the new row has been laid out, and so reaches
        // the real bottom.
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void ended() {
        // Also sets the static AppConfig.chatEnded flag, besides the status text and the input on
        // this screen.
        AppConfig.chatEnded = true;
        statusText.setText("本次咨询已结束");
        input.setEnabled(false);
    }

    /**
     * Drops the action when the fragment has no activity, so a late event from a background thread
     * cannot reach a missing activity.
     */
    private void post(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /** Back ends the connection and closes the chat screen. */
    public void handleBack() {
        connection.disconnect();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Disconnecting here stops the connection once the view it writes to is gone.
        connection.disconnect();
        super.onDestroyView();
    }

    /** The connection's events, stored and shown on the main thread. */
    private class Listener extends ChatConnectionListenerAdapter {

        @Override
        public void onSessionChanged(final ChatSession session) {
            // The session's ids replace the fields, so later sends carry the new thread and chat
            // ids.
            threadId = session.getTid();
            chatId = session.getCid();
            // Records the new thread id against the chat id with the current time before the
            // status text is updated.
            conversationDao.updataTidByCid(chatId, threadId, 0, System.currentTimeMillis());
            ChatSharePreferences.setCurrentCid(getActivity(), chatId);
            post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty staff name shows the waiting text; otherwise the name is
                    // shown followed by the serving text.
                    statusText.setText(session.getStaffName() == null || session.getStaffName().length() == 0
                            ? "正在为您安排医生" : session.getStaffName() + " 为您服务");
                }
            });
        }

        @Override
        public void onReceiveMessage(final ChatMessage message) {
            // Saved on the listener's thread before anything is shown, so the message is stored
            // even if post drops the screen update.
            messageDao.save(message);
            // The new-reply flag is the opposite of AppConfig.chatActive: with chatActive false,
            // the flag is set to true.
            ChatSharePreferences.setHasNewReply(getActivity(), !AppConfig.chatActive);
            post(new Runnable() {
                @Override
                public void run() {
                    showMessage(message);
                }
            });
        }

        @Override
        public void onChatClosed() {
            // Marks the last conversation with status 1 and then shows the chat as ended on the
            // main thread.
            conversationDao.setLastConversationStatus(1);
            post(new Runnable() {
                @Override
                public void run() {
                    ended();
                }
            });
        }
    }
}
