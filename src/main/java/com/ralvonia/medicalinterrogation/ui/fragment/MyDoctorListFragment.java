package com.ralvonia.medicalinterrogation.ui.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.utils.JKIMWrapLinearLayoutManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.base.ui.BaseMvpFragment;
import app.im.ImManager;
import app.chat.helper.ConversationListUtils;
import app.chat.ui.contract.ConversationListContract;
import app.chat.ui.presenter.UnreadConversationPresenter;
import app.account.AccountObserverAdapter;
import app.account.AccountService;
import app.context.ContextManager;
import app.im.dispatch.IMClient;
import app.listener.ResultCallback;
import app.analytics.AnalyticsEvents;
import app.config.callback.MedicalInterrogation;
import app.interrogation.nav.ChatNavigator;
import app.interrogation.adapter.ConversationAdapter;
import app.interrogation.contract.ConversationContract;
import app.interrogation.presenter.ConversationListPresenter;
import app.picker.adapter.DividerDecorations;
import app.ui.recycler.listener.ItemClickListener;
import app.ui.recycler.listener.ItemLongClickListener;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的医生列表
 */
public class MyDoctorListFragment extends BaseMvpFragment<ConversationListContract.ConversationListPresenter>
        implements ConversationListContract.ConversationListView, ConversationContract.ConversationView {
    @BindView(R2.id.fragmentRoot)
    public View fragmentRoot;
    @BindView(R2.id.backTv)
    public IconTextView backTv;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.doctorNoneLL)
    public LinearLayout doctorNoneLL;
    @BindView(6539)
    public SmartRefreshLayout refreshLayout;
    private ConversationAdapter conversationAdapter;
    @BindView(R2.id.doctorListRV)
    public RecyclerView doctorListRV;
    /**
     * Reads by position and in-place changes happen under lock. The list reference itself is
     * replaced by showConversations, showMyDoctors and onResume.
     */
    private List<JKIMUIConversation> conversations = new ArrayList<>();
    private final Object lock = new Object();
    private UnreadCountListener unreadListener;
    private boolean alwaysShowBack = false;
    private ConversationListPresenter conversationPresenter;
    private UserInfo userInfo;
    private View pendingItemView;
    /**
     * Keeps userInfo current when a login happens while this fragment exists. It is unsubscribed
     * in onDestroyView.
     */
    private AccountObserverAdapter userInfoObserver = new AccountObserverAdapter() {
        @Override
        public void onLogin(UserInfo userInfo) {
            MyDoctorListFragment.this.userInfo = userInfo;
        }
    };

    /**
     * The returned presenter drives the conversation list (onCreate, refreshData, onDestroy).
     * conversationPresenter handles doctor lookups and deletions, and is released in
     * onDestroyView.
     */
    @Override
    public ConversationListContract.ConversationListPresenter createPresenter() {
        conversationPresenter = new ConversationListPresenter(this);
        return new UnreadConversationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_conversation;
    }

    @Override
    public void initView() {
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.mydoctor_page_b, "我的医生页面");
        AccountService.getInstance2().addObserver(userInfoObserver);
        presenter.onCreate();
    }

    @Override
    public void initData() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        fragmentRoot.setPadding(0, ScreenUtils.getStatusBarHeight(ContextManager.getContext()), 0, 0);
        if (alwaysShowBack) {
            backTv.setVisibility(View.VISIBLE);
        } else {
            // Patients get no back button unless setAlwaysShowBack(true) was called before
            // initData.
            backTv.setVisibility(ImManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
        }
        tv_title.setText("我的医生");
        refreshLayout.setEnableLoadmore(false);
        doctorListRV.setLayoutManager(new JKIMWrapLinearLayoutManager(activity));
        doctorListRV.addItemDecoration(DividerDecorations.create(activity));
        ((SimpleItemAnimator) doctorListRV.getItemAnimator()).setSupportsChangeAnimations(false);
        conversationAdapter = new ConversationAdapter(activity, conversations);
        conversationAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, View clickedView, RecyclerView.ViewHolder viewHolder, int position, Object data) {
                JKIMUIConversation conversation;
                synchronized (lock) {
                    // A click can arrive for a position that no longer exists after the list
                    // shrank; such clicks are ignored.
                    if (position < 0 || position >= conversations.size()) {
                        return;
                    }
                    conversation = conversations.get(position);
                }
                // The tapped view is disabled for 500 ms to block repeat taps, and
                // enableItemRunnable re-enables it. Only the latest tapped view is remembered.
                pendingItemView = clickedView;
                pendingItemView.setEnabled(false);
                pendingItemView.postDelayed(enableItemRunnable, 500);
                final String doctorId = conversation.getTargetId();
                // When logged out, the user is sent to login; the view is still re-enabled after
                // 500 ms.
                if (!AccountService.getInstance2().isLoggedIn()) {
                    AccountService.getInstance2().navigateToLogin();
                    return;
                }
                final UserInfo userInfo = AccountService.getInstance2().getUserInfoLegacy();
                conversationPresenter.loadConversation(doctorId, userInfo.getUserid(), conversation);
            }
        });
        conversationAdapter.setOnItemLongClickListener(new ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, View clickedView, RecyclerView.ViewHolder viewHolder, int position, Object data) {
                JKIMUIConversation conversation;
                synchronized (lock) {
                    conversation = conversations.get(position);
                }
                JKIMProgress progress = JKIMProgress.setValue(conversation.getConversationOuterExt().getProgress().intValue());
                // Deletion is offered only in these progress states. Any other state returns
                // false, so the long press is not consumed.
                if (progress == JKIMProgress.NULL ||
                        progress == JKIMProgress.HAVE_CANCEL ||
                        progress == JKIMProgress.HAVE_TURNED_OUT ||
                        progress == JKIMProgress.HAVE_EVALUATION) {
                    new ConfirmDialog(activity, "是否要删除该医生？") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            dialog.dismiss();
                            // Uses the userInfo field, which is set in onResume or on login.
                            conversationPresenter.refreshDoctorStatus(conversation.getTargetId(), MyDoctorListFragment.this.userInfo.getUserid(), conversation);
                        }
                    }.show();
                    return true;
                }
                return false;
            }
        });
        doctorListRV.setAdapter(conversationAdapter);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    private void onRefreshRequested(RefreshLayout layout) {
        presenter.refreshData();
    }

    public void setAlwaysShowBack(boolean alwaysShowBack) {
        this.alwaysShowBack = alwaysShowBack;
    }

    public void setUnreadListener(UnreadCountListener listener) {
        this.unreadListener = listener;
    }

    @Override
    public void openDraftChat(String doctorId) {
        // The activity is null once the fragment is detached, and this callback can arrive after
        // that.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MiProblemDetailsActivity.start(activity, doctorId, null);
    }

    @OnClick(R2.id.backTv)
    public void back() {
        activity.finish();
    }

    @OnClick(R2.id.lookOtherDoctor)
    public void lookOtherDoctor() {
        if (conversations != null && conversations.size() > 0) {
            AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.section_page_frompage_b, "我的医生页-有医生时");
        } else {
            AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.section_page_frompage_b, "我的医生页-无医生时");
        }
        MedicalInterrogation.requireInstance().onStop();
    }

    @Override
    public void showLoading(String paramString) {
        onVisibilityChanged(true);
    }

    @Override
    public void dismissLoading() {
        onVisibilityChanged(false);
    }

    @Override
    public void onDoctorsLoaded(List<MyDoctorInfo> data) {
        // Merges the server's doctor list into the current conversations and replaces the field
        // with the result.
        this.conversations = conversationPresenter.mergeConversations(conversations, data);
        conversationAdapter.setData(conversations);
        updateEmptyState(conversations);
        finishRefresh();
    }

    @Override
    public void showError(JKIMErrorCode error) {
        // An IM failure still loads the doctor list from the server when the user is known.
        if (userInfo != null) {
            conversationPresenter.loadMyDoctors(userInfo.getUserid());
        }
    }

    @Override
    public void showConversations(List<JKIMUIConversation> conversations) {
        // Order matters: the IM conversations are stored first, so showMyDoctors merges the doctor
        // list into them.
        this.conversations = conversations;
        if (userInfo != null) {
            conversationPresenter.loadMyDoctors(userInfo.getUserid());
        }
        updateUnreadCount(this.conversations);
    }

    @Override
    public void showUnreadCount(int count) {
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(count);
        }
    }

    @Override
    public void updateConversation(JKIMUIConversation conversation) {
        synchronized (lock) {
            ConversationListUtils.updateConversation(conversations, conversation, conversationAdapter);
            // setData copies the list into the adapter, so once a load has replaced conversations the
            // adapter shows the change only when it is handed the list again.
            conversationAdapter.setData(conversations);
        }
        updateUnreadCount(conversations);
    }

    @Override
    public void onConversationLoaded(JKIMUIConversation conversation) {
        removeConversation(conversation);
    }

    public void removeConversation(JKIMUIConversation conversation) {
        // The row is removed only after the IM flag update succeeds. On error the list is left
        // unchanged.
        ImManager.getInstance().updateConversationFlag(JKIMConversationType.PRIVATE,
                conversation.getTargetId(), conversation.getTargetSystem(),
                conversation.getTarget(), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean obj) {
                        synchronized (lock) {
                            conversations.remove(conversation);
                        }
                        conversationAdapter.setData(conversations);
                        updateEmptyState(conversations);
                        // 刷新未读消息数
                        updateUnreadCount(conversations);
                    }

                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                        ToastUtils.show(activity, "删除失败");

                    }
                });
    }

    @Override
    public void openChatPage(JKIMUIConversation conversation) {
        ChatNavigator.openDoctorDetail(DoctorDelivery.newBuilder().doctorId(conversation.getTargetId()).build());
    }

    @Override
    public void onLoadError(String errorMsg) {
        // On failure the current conversations stay on screen and the refresh header is closed.
        conversationAdapter.setData(conversations);
        updateEmptyState(conversations);
        finishRefresh();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        AccountService.getInstance2().unSubscibe(userInfoObserver);
        conversationPresenter.detach();
        // 删除运行中主线程runnable
        if (pendingItemView != null) {
            // Without this, a pending re-enable could run after the view is destroyed.
            pendingItemView.removeCallbacks(enableItemRunnable);
        }
        super.onDestroyView();
    }

    //region 接口 UnreadCountListener
    public interface UnreadCountListener {
        void onUnreadCountChanged(int count);
    }
    //endregion 接口 UnreadCountListener

    //region 生命周期

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume. With a user and an IM token, a full refresh runs. With a user
        // but no token, only the server doctor list loads. With no user, the list is cleared and
        // the unread count reset to 0.
        userInfo = AccountService.getInstance2().getUserInfo();
        LogUtils.d("MyDoctorListFragment onResume userInfo:" + userInfo + " imLogin?" + IMClient.getInstance().hasToken());
        if (userInfo != null && IMClient.getInstance().hasToken()) {
            presenter.refreshData();
        } else {
            if (userInfo != null) {
                conversationPresenter.loadMyDoctors(userInfo.getUserid());
            } else {
                // 置空会话
                if (conversations != null && conversationAdapter != null) {
                    conversations = new ArrayList<>();
                    conversationAdapter.setData(null);
                    updateEmptyState(conversations);
                }
                // 更新未读消息
                showUnreadCount(0);
            }
        }
    }


    //endregion 生命周期

    private Runnable enableItemRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingItemView != null) {
                pendingItemView.setEnabled(true);
            }
        }
    };

    private void finishRefresh() {
        // Null check so a presenter callback arriving after the view is gone does not throw.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void handleInterrogationInfo(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation conversation) {

    }

    @Override
    public void openDetailPage(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation conversation) {
        JKIMConversationDoctorInfo conversationDoctorInfo = conversation.getConversationDoctorInfo();
        // The conversation's own doctor info overrides title, department and hospital before the
        // chat opens.
        if (conversationDoctorInfo != null) {
            doctorInfo.setDoctorTitle(conversationDoctorInfo.getDoctorTitle());
            doctorInfo.setDepartmentName(conversationDoctorInfo.getDepartmentName());
            doctorInfo.setHospitalName(conversationDoctorInfo.getHospitalName());
        }
        // The business source is set only when the conversation has an outer extension.
        if (conversation.getConversationOuterExt() != null) {
            conversation.getConversationOuterExt().setRetryCount(conversationPresenter.getBusinessSource(conversation.getTargetId()));
        }
        ChatNavigator.openPatientChatWithDoctor(conversation, doctorInfo, interrogationInfo);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        if (show) {
            ShowProgressDialog.showLoadingTouchable(activity, "正在加载", "", false);
        } else {
            ShowProgressDialog.hideDialog();
        }
    }

    /**
     * Sums unread counts over all conversations. A null or empty list gives 0, which is still
     * passed to the listener.
     */
    private void updateUnreadCount(List<JKIMUIConversation> conversations) {
        int unreadCount = 0;
        if (conversations != null && conversations.size() > 0) {
            for (JKIMUIConversation conversation : conversations) {
                unreadCount += conversation.getUnreadCount();
            }
        }
        showUnreadCount(unreadCount);
    }

    private void updateEmptyState(List<JKIMUIConversation> conversations) {
        // Only an actual empty list shows the "no doctor" view; null hides it, the same as a
        // non-empty list.
        if (conversations != null && conversations.size() == 0) {
            doctorNoneLL.setVisibility(View.VISIBLE);
        } else {
            doctorNoneLL.setVisibility(View.GONE);
        }
    }
}
