/*
 * Presents the patient-side conversation list, fetching it through JKIMManager and relaying
 * unread-count and conversation-change events to the view. The EventBus subscribers for those two
 * events use the default thread mode, so they hand the data to a WeakHandler on the main looper
 * with a 300 ms delay, and handleMessage then calls the view on the UI thread. refreshData fetches
 * only while the client reports a login, and a sync end of type 0 reloads the list. onCreate
 * registers with EventBus; onDestroy clears pending messages, unregisters and drops the view.
 */
package com.ralvonia.obnolix.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.WeakHandler;

import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.listener.JKIMEvent;
import com.ralvonia.obnolix.ui.contract.JKIMPatientConversationContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JKPatientConversationPresenter implements JKIMPatientConversationContract.Presenter,
        JKIMConnectionStatusListener, Handler.Callback {

    /**
     * Delay before a queued event reaches the view; for unread counts it also acts as a window
     * that collapses rapid updates.
     */
    private static final int DELAY_MS = 300;
    private static final int MSG_UNREAD_COUNT = 2;
    private static final int MSG_CONVERSATION_CHANGE = 1;

    private JKIMPatientConversationContract.IView view;

    /**
     * Bound to the main looper, so handleMessage and every view call it makes run on the UI
     * thread, whatever thread posted the event.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    public JKPatientConversationPresenter(JKIMPatientConversationContract.IView view) {
        this.view = view;
    }

    public void getAllConversation() {
        JKIMManager.getInstance().getAllConversation(new JKIMResultCallback<List<JKIMConversation>>() {
            @Override
            public void onSuccess(List<JKIMConversation> conversations) {
                LogUtils.i(conversations);
                if (view == null) {
                    return;
                }
                view.viewGetAllConversationSuccess(conversations);
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (view == null) {
                    return;
                }
                view.viewGetAllConversationFailure(errorCode);
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages still queued once view is gone are consumed without touching it.
        if (view == null) {
            return true;
        }
        switch (message.what) {
            case MSG_UNREAD_COUNT:
                // obj was set from event.unRead in onAllUnRead.
                view.viewUnReadMsgSuccess((Integer) message.obj);
                break;
            case MSG_CONVERSATION_CHANGE:
                view.viewOnConversationChangeSuccess((JKIMConversation) message.obj);
                break;
        }
        return false;
    }

    @Override
    public void onConnectStatusChange(JKIMConnectState state) {

    }

    @Subscribe
    public void onAllUnRead(JKIMEvent.AllUnRead event) {
        LogUtils.i("未读消息数量为：" + this.getClass().getSimpleName() + ":" + event.unRead);
        // Removing any pending count first delivers only the newest: counts 3 then 5 posted 100 ms
        // apart give one view call with 5, 300 ms after the second.
        handler.removeMessages(MSG_UNREAD_COUNT);
        Message msg = Message.obtain();
        msg.what = MSG_UNREAD_COUNT;
        msg.obj = event.unRead;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    @Subscribe
    public void onConversationChange(JKIMEvent.ConversationEvent event) {
        // Unlike unread counts, pending changes are not removed, so every conversation change is
        // delivered, in posting order.
        Message msg = Message.obtain();
        msg.what = MSG_CONVERSATION_CHANGE;
        msg.obj = event.conversation;
        handler.sendMessageDelayed(msg, DELAY_MS);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removing both message kinds keeps queued events from reaching a view that is about to be
        // released.
        handler.removeMessages(MSG_CONVERSATION_CHANGE);
        handler.removeMessages(MSG_UNREAD_COUNT);
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Override
    public void onKickOut(int type) {

    }

    @Override
    public void onUnSubscribe() {

    }

    @Override
    public void refreshData() {
        // Without a login the view gets IM_NOT_CONNECT directly instead of a fetch.
        if (JKIMClient.getInstance().isLogin()) {
            getAllConversation();
        } else {
            LogUtils.d("call refreshData but im is not connect");
            if (view != null) {
                view.viewGetAllConversationFailure(JKIMErrorCode.IM_NOT_CONNECT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(JKIMEvent.SyncEnd syncEv) {
        // Ends the loading state; only type 0 also reloads the list.
        view.dismissLoading();
        if (syncEv.getType() == 0){
            getAllConversation();
        }
    }
}
