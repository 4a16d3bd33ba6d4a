/*
 * Feeds a conversation list view from EventBus events, routing each through a main-looper
 * WeakHandler with a 300 ms delay so the view is updated on the main thread. A new unread count
 * replaces any pending count, while conversation changes are each queued. onCreate registers for
 * events; onDestroy drops pending messages, unregisters and clears view. refreshData and syncEnd
 * both load the full list.
 */
package app.chat.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMUIConversation;

import chat.callback.MessageWrappers;
import app.chat.ui.contract.ConversationListContract;
import app.im.ImManager;
import app.im.dispatch.IMClient;
import app.listener.ConnectionListener;
import app.listener.ResultCallback;
import cn.ralvonia.api.utils.WeakHandler;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表与未读消息数量的处理器
 */
public class UnreadConversationPresenter implements ConversationListContract.ConversationListPresenter,
        ConnectionListener, Handler.Callback {

    private static final int WHAT_CONVERSATION_CHANGE = 1;
    private static final int WHAT_UNREAD_COUNT = 2;
    private static final int DELAY_MS = 300;

    private ConversationListContract.ConversationListView view;
    private WeakHandler handler;

    public UnreadConversationPresenter(ConversationListContract.ConversationListView view) {
        // The handler calls back into handleMessage on the main thread, whatever thread posted the
        // event.
        handler = new WeakHandler(Looper.getMainLooper(), this);
        this.view = view;
    }

    @Override
    public void refreshData() {
        // Without a token nothing is fetched, and the view gets IM_NOT_CONNECT instead.
        if (IMClient.getInstance().hasToken()) {
            loadConversations();
        } else {
            LogUtils.d("call refreshData but im is not connect");
            if (view != null) {
                view.showError(JKIMErrorCode.IM_NOT_CONNECT);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            // Returning true marks the message as handled, so nothing reaches a destroyed view.
            return true;
        }

        switch (msg.what) {
            case WHAT_CONVERSATION_CHANGE:
                view.updateConversation((JKIMUIConversation) msg.obj);
                break;
            case WHAT_UNREAD_COUNT:
                // obj holds the boxed holder.index, which is unboxed here.
                view.showUnreadCount(((int) msg.obj));
                break;
        }
        return false;
    }

    public void loadConversations() {
        ImManager.getInstance().getAllConversations(new ResultCallback<List<JKIMUIConversation>>() {
            @Override
            public void onSuccess(List<JKIMUIConversation> list) {
                LogUtils.i(list);
                if (view == null) {
                    return;
                }
                view.showConversations(list);
            }

            @Override
            public void onError(JKIMErrorCode e) {
                if (view == null) {
                    return;
                }
                view.showError(e);
            }
        });
    }

    @Subscribe
    public void onAllUnRead(MessageWrappers.IndexHolder holder) {
        LogUtils.i("未读消息数量为：" + getClass().getSimpleName() + ":" + holder.index);
        // Removing the pending count first merges bursts. Counts 3, 4 and 5 arriving 100 ms apart
        // end in one showUnreadCount(5), 300 ms after the last event.
        handler.removeMessages(WHAT_UNREAD_COUNT);
        Message message = Message.obtain();
        message.what = WHAT_UNREAD_COUNT;
        message.obj = holder.index;
        handler.sendMessageDelayed(message, DELAY_MS);
    }

    @Subscribe
    public void onConversationChange(MessageWrappers.ConversationHolder holder) {
        // There is no removeMessages here, so every change is delivered, each 300 ms after its
        // event.
        Message message = Message.obtain();
        message.what = WHAT_CONVERSATION_CHANGE;
        message.obj = holder.conversation;
        handler.sendMessageDelayed(message, DELAY_MS);
    }

    @Override
    public void detach() {

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clearing queued messages first stops delayed updates from landing after teardown.
        handler.removeMessages(WHAT_CONVERSATION_CHANGE);
        handler.removeMessages(WHAT_UNREAD_COUNT);
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    @Override
    public void onConnectStateChanged(JKIMConnectState connectState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(MessageWrappers.IntHolder holder) {
        // Runs on the main thread and uses view without a null check. A value of 0 triggers a full
        // reload.
        view.dismissLoading();
        if (holder.getValue() == 0) {
            loadConversations();
        }
    }

}
