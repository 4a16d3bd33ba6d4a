/*
 * Loads the doctor-side conversation list from JKIMManager and pushes results, loading state and
 * single-conversation changes to the view. getAllConversation shows the loading indicator, fetches
 * asynchronously, hides the indicator in either callback, and on success also feeds the list into
 * a static BehaviorSubject whose debounced subscriber only writes log lines. EventBus events drive
 * further updates: sync progress shows loading, a sync end hides it and reloads for type 0, and
 * conversation events go straight to the view on the main thread. onCreate must run first to store
 * userId and register with EventBus, and onDestroy tears down subscriptions and drops the view.
 */
package com.ralvonia.obnolix.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.listener.JKIMConnectionStatusListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.listener.JKIMEvent;
import com.ralvonia.obnolix.ui.contract.JKIMDoctorConversationContract;
import app.chat.helper.AppForegroundTracker;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class JKIMDoctorConversationPresenter implements JKIMDoctorConversationContract.Presenter,
        JKIMConnectionStatusListener {

    private String sourceId;

    /**
     * Set in onCreate; onConnectStatusChange passes it to isMySelf before deciding to refresh.
     */
    private String userId;

    private String ownerId;

    /**
     * Cleared in onDestroy; the fetch callbacks check for null so a result arriving after destroy
     * is dropped.
     */
    private JKIMDoctorConversationContract.IView view;

    /**
     * Handle on the debounced subject subscription, released and nulled in onDestroy.
     */
    private Subscription conversationSubscription;

    /**
     * Static, so every presenter instance publishes into and subscribes to the same subject; a
     * BehaviorSubject replays its latest list to each new subscriber.
     */
    private static BehaviorSubject<List<JKIMConversation>> conversationSubject = BehaviorSubject.create();

    public JKIMDoctorConversationPresenter(JKIMDoctorConversationContract.IView view) {
        this.view = view;
        // Subscribing in the constructor makes the debounced logger live before onCreate is
        // called.
        observeConversationList();
    }

    private void observeConversationList() {
        // debounce emits a list only after 2 seconds pass with no newer one, so a burst of fetches
        // logs just the last list; it runs on the computation scheduler, off the main thread, and
        // errors go to LogUtils.e.
        conversationSubscription = conversationSubject.debounce(2, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(new Action1<List<JKIMConversation>>() {
                    @Override
                    public void call(List<JKIMConversation> cons) {
                        LogUtils.i(LogUtils.Type.IM_MESSAGE
                                , "list size is " + cons.size());
                        StringBuffer log = new StringBuffer();
                        if (cons != null && cons.size() > 0) {
                            for (JKIMConversation con : cons) {
                                // Concatenates every conversation's toString into one log entry.
                                log.append(con.toString());
                            }
                            LogUtils.i(LogUtils.Type.IM_MESSAGE, log.toString());
                        }
                    }
                }, LogUtils::e);
    }

    public void getAllConversation() {
        // Start and end timestamps in the log bracket how long the fetch took.
        LogUtils.i("getAllConversation->start:" + new Date().getTime());
        if (view != null) {
            view.viewShowImLoading(true);
        }
        JKIMManager.getInstance().getAllConversation(new JKIMResultCallback<List<JKIMConversation>>() {
            @Override
            public void onSuccess(List<JKIMConversation> conversations) {
                if (view == null) {
                    return;
                }
                LogUtils.i("getAllConversation->onSuccess->end:" + new Date().getTime());
                view.viewGetAllConversationSuccess(conversations);
                view.viewShowImLoading(false);
                // Only successful results reach the subject; errors are not pushed, so the logger
                // sees loaded lists only.
                conversationSubject.onNext(conversations);
            }

            @Override
            public void onError(JKIMErrorCode errorCode) {
                if (view == null) {
                    return;
                }
                LogUtils.i("getAllConversation->onError->end:" + new Date().getTime());
                view.viewGetAllConversationFailure(errorCode);
                view.viewShowImLoading(false);
                LogUtils.d("onError", errorCode);
            }
        });
    }

    @Override
    public void onConnectStatusChange(JKIMConnectState state) {
        // Refreshes only when all three hold: the state is STATE_CONNECTED, userId is the
        // logged-in client user, and some activity is visible; any other change is ignored.
        if (state == JKIMConnectState.STATE_CONNECTED && JKIMClient.getInstance().isMySelf(userId)
                && AppForegroundTracker.getInstance().hasVisibleActivity()) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChange(JKIMEvent.ConversationEvent event) {
        // Forwards the single changed conversation without re-fetching the whole list.
        view.viewOnConversationChangeSuccess(event.conversation);
    }

    @Override
    public void onCreate(String userId) {
        this.userId = userId;
        // From here the Subscribe methods receive events; they call view without a null check, so
        // this pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before view is set to null stops EventBus from delivering further events
        // to handlers that call view directly.
        EventBus.getDefault().unregister(this);
        JKIMClient.getInstance().unRegisterOnConnectListener(this);
        if (conversationSubscription != null) {
            conversationSubscription.unsubscribe();
            conversationSubscription = null;
        }
        view = null;
    }

    public void refreshData() {
        getAllConversation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(JKIMEvent.SyncEnd end){
        // Hides the loading shown by syncIng; only type 0 reloads, which shows loading again until
        // the fetch returns.
        view.viewShowImLoading(false);
        if(end.getType() == 0) {
            getAllConversation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncIng(JKIMEvent.SyncIng ing){
        view.viewShowImLoading(true);
    }

    @Override
    public void onKickOut(int type) {

    }

    /**
     * Holds a list and the toString snapshot taken at construction; a null list throws
     * NullPointerException here.
     */
    private class ConversationListLog {
        List<JKIMConversation> conversations;
        String listText;

        public ConversationListLog(List<JKIMConversation> conversations) {
            this.conversations = conversations;
            this.listText = this.conversations.toString();
        }
    }
}
