/*
 * Overlay layer of the live room screen: the header with follow, refresh and close actions, the
 * chat message list, floating heart likes, sharing and the comment entry. A presenter set through
 * setPresenter drives it through the LivePlayerControlView callbacks, feeding messages, likes,
 * audience count, ban state and follow results. Follow state is also shared over EventBus, so the
 * fragment registers in onCreate and unregisters in onDestroyView. Likes from the presenter queue
 * up in likeCount and heartRunnable drains them one heart at a time on delayedHandler, which also
 * carries the delayed live-state changes.
 */
package com.ralvonia.live.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.healthnews.model.AttentionStateBean;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.activity.LiveActivity;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveShareConfig;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;
import com.ralvonia.live.window.LiveSharePopupWindow;

import app.account.AccountService;
import app.context.ContextManager;
import com.ralvonia.audiocall.model.Project;
import app.live.api.LiveShareApi;
import app.live.contract.LivePlayContract;
import app.live.message.LiveMessageAdapter;
import app.util4.AnalyticsTracker;
import app.live.ui.LiveBaseFragment;
import app.network.remote.RemoteConstantFactory;
import app.util.DelayedHandler;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveFloatButtonFragment extends LiveBaseFragment implements HeartLayout.HeartCountListener,
        LivePlayContract.LivePlayerControlView {
    public static final String EXTRA_LIVE_MODEL = "extra_live_model";
    public static final String FROM_TYPE_PAGE = "from_type_page";

    @BindView(R2.id.heart)
    public HeartLayout mHeartLayout;
    @BindView(R2.id.messageListRV)
    public RecyclerView mMessageListRV;
    @BindView(R2.id.header)
    public LiveHeaderView liveHeaderView;
    @BindView(R2.id.share_fb)
    public View shareIV;
    @BindView(R2.id.comment)
    public TextView commentTV;
    @BindView(R2.id.config)
    public ImageView configIV;

    /**
     * Shared by the heart chain and the 500 ms live-state posts; onStop removes only the heart
     * runnable.
     */
    private DelayedHandler delayedHandler = new DelayedHandler();
    public LiveMessageAdapter messageAdapter;
    /**
     * Records the latest ban state even when commentTV is not available.
     */
    public boolean commentDisabled;
    private LiveShareConfig shareConfig;
    private LiveSharePopupWindow sharePopupWindow;
    public LivePlayContract.LiveBindView presenter;

    /**
     * A liveType of "1" picks the portrait fragment, and any other value, null included, picks the
     * landscape one. The model and the source-page tag travel in the arguments and are read back
     * in onCreate and openDoctorDetail.
     */
    public static LiveFloatButtonFragment newInstance(LiveModel liveModel, String liveType, String from_type_page) {
        LiveFloatButtonFragment liveFloatButtonFragment;
        if ("1".equals(liveType)) {
            Object obj = new LiveFloatButtonPortraitFragment();
            if (obj instanceof LiveFloatButtonPortraitFragment) {
                liveFloatButtonFragment = (LiveFloatButtonPortraitFragment) obj;
            } else {
                liveFloatButtonFragment = new LiveFloatButtonPortraitFragment();
            }
        } else {
            Object obj = new LiveFloatButtonLandScapeFragment();
            if (obj instanceof LiveFloatButtonLandScapeFragment) {
                liveFloatButtonFragment = (LiveFloatButtonLandScapeFragment) obj;
            } else {
                liveFloatButtonFragment = new LiveFloatButtonLandScapeFragment();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LIVE_MODEL, liveModel);
        bundle.putString(FROM_TYPE_PAGE, from_type_page);
        liveFloatButtonFragment.setArguments(bundle);
        return liveFloatButtonFragment;
    }

    @Override
    public void initData() {
        mHeartLayout.setHeartEventListener(this);//添加点赞回调
        mMessageListRV.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds 2 dp above every row except the first, spacing the messages without a gap at the
        // top of the list.
        mMessageListRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                if (pos != 0) {
                    outRect.top = ScreenUtils.dpToPx(ContextManager.getContext(), 2.0F);
                }
            }
        });
        // An adapter handed in through setMessageAdapter is reused rather than replaced.
        if (messageAdapter == null) {//消息adapter
            messageAdapter = new LiveMessageAdapter(activity);
            messageAdapter.setHasStableIds(true);
        }

        mMessageListRV.setAdapter(messageAdapter);
        mMessageListRV.setItemAnimator(null);
        // Keeps up to 40 recycled rows of view type 0 for a busy chat.
        mMessageListRV.getRecycledViewPool().setMaxRecycledViews(0, 40);
        mMessageListRV.setHasFixedSize(true);
        mMessageListRV.setDrawingCacheEnabled(true);
        mMessageListRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        liveHeaderView.setCloseListener(this::finishActivity);
        liveHeaderView.setFollowListener(this::followDoctor);
        liveHeaderView.setRefreshListener(this::refreshLive);
        liveHeaderView.setDoctorAvatarListener(this::openDoctorDetail);
        liveHeaderView.setLiveModel(liveModel);
        messageAdapter.setListener(this::scrollToLatestMessage);
        // shareConfig is loaded in initView; without a share URL the share button stays hidden,
        // which also keeps onShareClick from running without a config.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.getShareUrl())) {
            shareIV.setVisibility(View.GONE);
        } else {
            shareIV.setVisibility(View.VISIBLE);
        }

        liveHeaderView.setDynamicsLogo(liveModel.getWatermarkImgUrl());
        // With no configs the config icon is hidden; otherwise it keeps the visibility set in its
        // layout.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            configIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Fetches the share config through the remote service proxy; initData uses the result to
        // decide whether the share button is visible.
        shareConfig = RemoteConstantFactory.getInstance().createServiceProxy(LiveShareApi.class).getShareConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // liveModel stays unset when the fragment was created without arguments.
        if (getArguments() != null) {
            this.liveModel = (LiveModel) getArguments().getSerializable(EXTRA_LIVE_MODEL);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check lets this run after onCreate has already registered without registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((LiveActivity) getActivity()).sendEvent(this);
    }

    private void addLikeCount(int likeCount) {
        // Adds to the pending hearts and caps the total at 10000; for example, 9990 pending plus
        // 20 gives 10000. Math.abs turns a negative sum positive.
        this.likeCount = Math.abs(this.likeCount + likeCount);
        if (this.likeCount > 10000) {
            this.likeCount = 10000;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds and drops the presenter together with the view, and stops EventBus delivery to a
        // view that is going away.
        if (presenter != null) {
            presenter.unbind();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //关注推送接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionStateBean messageEvent) {
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        // Only events for this live room's doctor change the header.
        if (TextUtils.equals(liveModel.getDoctorId(), messageEvent.getDoctorId())) {//同一个医生
            if (messageEvent.isAttention()) {
                showFollowSuccess(true);
            } else {
                showUnFollowSuccess(true);
            }
        }
    }

    @OnClick(R2.id.share_fb)
    public void onShareClick() {
        if (sharePopupWindow == null) {
            // Created once and then reused; shareConfig has a share URL here, because the button
            // is only visible when it does.
            sharePopupWindow = LiveSharePopupWindow.create(getActivity(), liveModel, shareConfig.getShareUrl());
        }
        sharePopupWindow.show(liveHeaderView);
        AnalyticsTracker.trackRoomEnter(getActivity(), getResources().getString(R.string.app_share_live), liveModel.getLiveId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the heart animation for likes still pending after onStop.
        delayedHandler.remove(heartRunnable);
        // The removal just above keeps a single heart chain queued; run returns at once when no
        // likes are pending.
        heartRunnable.run();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the heart chain while the fragment is not visible; pending likes stay in likeCount
        // until onStart.
        delayedHandler.remove(heartRunnable);
    }

    //滚动到最底部
    private void scrollToLatestMessage() {
        if (mMessageListRV != null && messageAdapter != null) {
            // Passes the item count, one past the last index, as the target position.
            mMessageListRV.smoothScrollToPosition(messageAdapter.getItemCount());
        }
    }

    //增加关注状态
    @Override
    public void onFollowResult(boolean state) {
        // Only a successful follow is broadcast, so other subscribers see the new state.
        if (state) {
            EventBus.getDefault().post(new AttentionStateBean(liveModel.getDoctorId(), true));
        }
        // onMessageEvent shows it for a logged-in user while this fragment is registered.
        if (!AccountService.getInstance2().isLoggedIn() || !EventBus.getDefault().isRegistered(this)) {
            showFollowSuccess(state);
        }
    }

    //取消关注状态
    @Override
    public void onFollowByIdResult(boolean state) {
        // Unlike onFollowResult, the unfollow state is also applied here directly, whether or not
        // the event reaches this fragment.
        if (state) {
            EventBus.getDefault().post(new AttentionStateBean(liveModel.getDoctorId(), false));
        }
        showUnFollowSuccess(state);
    }

    private void followDoctor(LiveModel liveModel) {
        // The model passed in by the header is not used; the hosting activity performs the follow.
        LiveActivity activity = (LiveActivity) getActivity();
        activity.followDoctor();
    }

    //关注成功
    private void showFollowSuccess(boolean state) {
        // A failed follow shows nothing.
        if (state) {
            ToastUtils.showShort(activity, "关注成功");
            liveHeaderView.followSuccess();
        }
    }

    //取消关注成功
    private void showUnFollowSuccess(boolean state) {
        if (state) {
            liveHeaderView.unFollowSuccess();
        }
    }

    /**
     * Each of these three posts its header change 500 ms later on delayedHandler.
     */
    public void endLiveDelayed() {
        delayedHandler.postDelayed(this::endLive, 500L);
    }

    public void startLiveDelayed() {
        delayedHandler.postDelayed(this::startLive, 500L);
    }

    public void showWaitingDelayed() {
        delayedHandler.postDelayed(this::showWaiting, 500L);
    }

    public LiveMessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public void setMessageAdapter(LiveMessageAdapter messageAdapter) {
        this.messageAdapter = messageAdapter;
    }

    public void hideMessageList() {
        if (mMessageListRV != null) {
            mMessageListRV.setVisibility(View.GONE);
        }
    }

    //直播结束
    private void endLive() {
        if (liveHeaderView != null) {
            liveHeaderView.end();
        }
        // Ending the live also hides the chat list.
        hideMessageList();
    }

    //显示正在直播
    private void startLive() {
        if (liveHeaderView != null) {
            liveHeaderView.start();
        }
    }

    private void showWaiting() {
        if (liveHeaderView != null) {
            liveHeaderView.waiting();
        }
    }

    //返回
    private void finishActivity() {
        getActivity().finish();
    }

    //刷新直播
    private void refreshLive() {
        presenter.resumePlay();
    }

    //跳转到医生页面
    private void openDoctorDetail() {
        // When the SDK project is HOSPITAL, the third-party doctor page always opens with EXTRA_
        // keys and a flag set when openUserType is 1. Other projects pick the page by openUserType
        // and pass the id as doctorId.
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            ARouter.getInstance().build("/medicalinterrogationshell/ThirdDoctorDetail")
                    .withString("EXTRA_DOCTOR_ID", liveModel.getDoctorId())
                    .withBoolean("EXTRA_ISTHIRD", liveModel.getOpenUserType() == 1)
                    .withString("from_type_page", getArguments().getString("from_type_page"))
                    .navigation();
        } else {
            String detailUri = "/medicalinterrogationshell/DoctorDetail";
            if (liveModel.getOpenUserType() == 1) {
                detailUri = "/medicalinterrogationshell/ThirdDoctorDetail";
            }
            ARouter.getInstance().build(detailUri)
                    .withString("doctorId", liveModel.getDoctorId())
                    .withString("from_type_page", getArguments().getString("from_type_page"))
                    .navigation();
        }
        // Logs the doctor tap and a doctor page view that names the live room as its source.
        AnalyticsTracker.trackRoomEnter(getActivity(), getResources().getString(R.string.app_doctor_live), liveModel.getLiveId());
        AnalyticsTracker.trackDoctorPageView(getActivity(), getResources().getString(R.string.doctor_name_frompage_b), "直播间");
    }

    @Override
    public void appendMessage(LiveMessage message) {
        if (messageAdapter != null) {
            // Messages that arrive before the adapter exists are dropped.
            messageAdapter.addMessage(message);
        }
    }

    @Override
    public void setBanned(boolean disabled) {
        commentDisabled = disabled;
        if (commentTV == null) {
            return;
        }
        commentTV.setEnabled(!disabled);
        if (disabled) {
            commentTV.setText(R.string.live_disable_comment);
            commentTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_icon_ban, 0, 0, 0);
        } else {
            // Clears the ban text so that the hint shows.
            commentTV.setText(null);
            commentTV.setHint(R.string.live_say_something);
            commentTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.live_icon_comment, 0, 0, 0);
        }
    }

    @Override
    public void setOnlineCount(int count) {
        liveHeaderView.updateAudienceCount(count);
    }

    @Override
    public void setPresenter(LivePlayContract.LiveBindView liveBindView) {
        presenter = liveBindView;
    }

    /**
     * Hearts still to animate, kept between 0 and 10000 by addLikeCount and counted down by
     * heartRunnable.
     */
    private int likeCount;
    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends when the view is gone or no hearts remain; showLikes or onStart start
            // it again.
            if (mHeartLayout == null || likeCount <= 0) {
                return;
            }
            mHeartLayout.addHeart();//添加心形
            likeCount--;
            // Waits 15 to 164 ms before the next heart: Math.random() is in [0, 1), so delay times
            // 150 runs from 15 up to just under 165 and is truncated to an int.
            final double delay = (Math.random() + 0.1);
            delayedHandler.postDelayed(this, (int) (delay * 150.0));
        }
    };

    @Override
    public void onHeartCount(int count) {
        // Reports the taps to the server and logs one analytics event per tap.
        presenter.sendLike(count);//点赞请求
        for (int i = 0; i < count; i++) {
            AnalyticsTracker.trackRoomEnter(getActivity(), getResources().getString(R.string.app_like_live), liveModel.getLiveId());
        }
    }

    @Override
    public void showLikes(int likeCount) {
        // A positive count means a chain is already queued, or onStart will restart it, and it
        // will pick up the new likes; starting another here would run two chains at once.
        if (this.likeCount > 0) {
            addLikeCount(likeCount);
            return;
        }
        addLikeCount(likeCount);
        heartRunnable.run();
    }

    @Override
    public void showReconnect(boolean visible) {
        if (liveHeaderView != null) {
            liveHeaderView.visibleRefresh(visible);
        }
    }

    @Override
    public void onFollowStatus(Map<String, Boolean> statesMap) {
        // Follow state is ignored when no user is logged in.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        Boolean isFollowed = statesMap.get(liveModel.getDoctorId());
        // A missing entry for this doctor leaves the header as it is.
        if (isFollowed == null) {
            return;
        }
        if (isFollowed) {
            liveHeaderView.followSuccess();
        } else {
            liveHeaderView.unFollowSuccess();
        }
    }
}
