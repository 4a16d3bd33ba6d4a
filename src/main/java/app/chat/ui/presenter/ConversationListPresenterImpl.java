/*
 * Drives a conversation list view from IM data and EventBus sync events, and logs each
 * successfully loaded list through a shared Rx stream. loadAllConversations fetches all
 * conversations, shows them and pushes the list into a static BehaviorSubject, which the
 * constructor's debounced subscription logs. setAccountId registers for EventBus events. onDestroy
 * unregisters, drops the subscription and clears view, after which load callbacks that still
 * arrive are ignored by their null checks.
 */
package app.chat.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMUIConversation;

import chat.callback.MessageWrappers;
import app.chat.helper.AppForegroundTracker;
import app.chat.ui.contract.ConversationContract;
import app.im.ImManager;
import app.im.dispatch.IMClient;
import app.listener.ConnectionListener;
import app.listener.ResultCallback;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表
 */
public class ConversationListPresenterImpl implements ConversationContract.ConversationCallback,
        ConnectionListener {

    private ConversationContract.ConversationView view;
    /**
     * Static, so every instance shares one stream. As a BehaviorSubject it replays the latest list
     * to a new subscriber, so a freshly built presenter also logs the previous list.
     */
    private static rx.subjects.BehaviorSubject<List<JKIMUIConversation>> conversationSubject = rx.subjects.BehaviorSubject.create();
    private String accountId;
    private String cacheKey, lastKey;
    private rx.Subscription conversationSubscription;

    public ConversationListPresenterImpl(ConversationContract.ConversationView view) {
        this.view = view;
        subscribeConversations();
    }

    private void subscribeConversations() {
        // Debouncing logs a list only when no newer one follows within two seconds, on the
        // computation scheduler. Two loads one second apart produce a single log of the second
        // list.
        conversationSubscription = conversationSubject.debounce(2, TimeUnit.SECONDS, rx.schedulers.Schedulers.computation())
                .subscribe(list -> {
                    LogUtils.i(LogUtils.LogTag.IM_MESSAGE,"list size is " + list.size());
                    StringBuilder builder = new StringBuilder("conversation list detail: ");
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        JKIMUIConversation conversation;
                        for (int i = 0; i < size; i++) {
                            conversation = list.get(i);
                            // Detail shrinks with position: entries 0 to 9 use toString, 10 to 99
                            // use toMiddleString, and 100 onward use toSimpleString.
                            builder.append(i >= 100 ? conversation.getConversation().
                                    toSimpleString() : (i >= 10 ? conversation.getConversation().toMiddleString() :
                                    conversation.getConversation().toString()));
                            builder.append("; ");
                        }
                        LogUtils.i(LogUtils.LogTag.IM_MESSAGE,builder.toString());
                    }
                }, LogUtils::i);
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
        // Registers the @Subscribe methods below. EventBus throws if the same object is registered
        // twice, so this must run only once per instance.
        EventBus.getDefault().register(this);
    }

    public void loadAllConversations() {
        LogUtils.i("getAllConversation->start:" + new Date().getTime());
        if (view != null) {
            view.showLoading(true);
        }
        ImManager.getInstance().getAllConversations(new ResultCallback<List<JKIMUIConversation>>() {
            @Override
            public void onSuccess(List<JKIMUIConversation> conversations) {
                // The fetch is asynchronous, so view is null here if onDestroy ran in the
                // meantime.
                if (view == null) {
                    return;
                }
                LogUtils.i("getAllConversation->onSuccess->end:" + new Date().getTime());
                view.showConversations(conversations);
                view.showLoading(false);
                // The list is published only after a successful load; errors never reach the
                // logging stream.
                getConversationSubject().onNext(conversations);
            }

            @Override
            public void onError(JKIMErrorCode e) {
                if (view == null) {
                    return;
                }
                LogUtils.i("getAllConversation->onError->end:" + new Date().getTime());
                view.showError(e);
                view.showLoading(false);
                LogUtils.d("onError", e);
            }
        });
    }

    public class ConversationWrapper {
        public List<JKIMConversation> conversations;
        public String summary;

        public ConversationWrapper(List<JKIMConversation> conversations) {
            this.conversations = conversations;
            // summary is computed once here, so later changes to the list are not reflected in it.
            this.summary = conversations.toString();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChange(MessageWrappers.ConversationHolder holder) {
        // 刷新最近会话列表
        view.updateConversation(holder.conversation);
    }

    @Override
    public void onConnectStateChanged(JKIMConnectState connectState) {
    }

    @Override
    public void onErrorCode(int errorCode) {

    }
    @Override
    public void onDestroy() {
        // Unregistering comes before clearing view because the MAIN-thread subscribers use view
        // without a null check.
        EventBus.getDefault().unregister(this);
        IMClient.getInstance().removeConnectStateListener(this);
        conversationSubscription.unsubscribe();
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncEnd(MessageWrappers.IntHolder holder) {
        view.showLoading(false);
        // Reloads only when the sync value is 0, accountId is the logged-in user and some activity
        // is visible; otherwise it just hides the loading state.
        if (holder.getValue() == 0 && IMClient.getInstance().isLoginUser(accountId)) {
            if (AppForegroundTracker.getInstance().hasVisibleActivity())
                loadAllConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncIng(MessageWrappers.EmptyHolder holder) {
        view.showLoading(true);
    }

    public static rx.subjects.BehaviorSubject getConversationSubject() {
        return conversationSubject;
    }

    public static ConversationContract.ConversationView getView(ConversationListPresenterImpl impl){
        return impl.view;
    }

}
