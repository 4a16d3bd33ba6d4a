/*
 * Plays back a recorded live session whose LiveModel arrives as the "LIVE_MODEL" intent extra, and
 * closes at once if that extra is missing. Playback and seeking go through the presenter, which
 * reports back through the view callbacks (setPlaying, updateProgress, showError, onPrepared,
 * onCompletion). Follow state enters from three sources: the initial status query, follow or
 * unfollow results, and AttentionStateBean events on the EventBus. A watch-time timer is started
 * in onPrepared, and its id in pageId is shared by the pause, resume and end calls that follow.
 */
package com.ralvonia.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.healthnews.model.AttentionStateBean;
import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveShareConfig;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.live.view.LiveHeaderView;
import com.ralvonia.live.view.heartanim.HeartLayout;
import com.ralvonia.live.window.LiveSharePopupWindow;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.NetworkUtils;
import app.util.ToastUtils;

import app.network.remote.RemoteConstantFactory;
import app.live.contract.LiveVideoContract;
import app.live.presenter.LivePlaybackPresenter;
import com.ralvonia.audiocall.model.Project;
import app.util4.AnalyticsTracker;
import app.util4.TimeFormatter;
import app.account.AccountService;
import app.context.ContextManager;
import app.live.api.LiveShareApi;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReLiveActivity extends JkApiBaseActivity<LiveVideoContract.LiveVideoPresenterView>
        implements LiveVideoContract.LiveVideoControlView, HeartLayout.HeartCountListener, AliVideoView.CompletionListener, AliVideoView.PreparedListener {

    /**
     * Intent extra key, read from the incoming intent and forwarded unchanged to the doctor detail
     * page.
     */
    public static final String                                   FROM_TYPE_PAGE   = "from_type_page";
    @BindView(R2.id.replayPV)
    public              AliVideoView                             replayPV;
    @BindView(R2.id.liveHeaderView)
    public              LiveHeaderView                           liveHeaderView;
    @BindView(R2.id.playIV)
    public              ImageView                                playIV;
    @BindView(R2.id.btnShare)
    public              View                                     shareIV;
    @BindView(R2.id.heartLayout)
    public              HeartLayout                              heartLayout;
    @BindView(R2.id.seekBar)
    public              SeekBar                                  seekBar;
    @BindView(R2.id.timeTV)
    public              TextView                                 timeTV;
    @BindView(R2.id.loadFailFL)
    public              FrameLayout                              loadFailFL;
    @BindView(R2.id.controlRL)
    public              RelativeLayout                           controlRL;
    private             LiveModel                                liveModel;
    /**
     * Analytics timer id; stays null until onPrepared starts the timer.
     */
    private             String                                   pageId           = null;
    /**
     * Created on the first share click and reused after that.
     */
    private             LiveSharePopupWindow                     sharePopupWindow;
    /**
     * 分享相关
     */
    private             LiveShareConfig                          shareConfig;

    @Override
    public void initData() {
        super.initData();

        // initViews reads this config to decide whether the share button is shown.
        shareConfig = RemoteConstantFactory.getInstance()
                .createServiceProxy(LiveShareApi.class).getShareConfig();
    }

    @Override
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A missing or non-LiveModel extra makes the activity finish, so later methods that
        // dereference liveModel assume it is set.
        liveModel = (LiveModel) getIntent().getSerializableExtra("LIVE_MODEL");

        if (liveModel == null) {
            ToastUtils.show(ContextManager.getContext(), getString(R.string.live_relive_loadfail));
            LogUtils.e("LiveDetailBean cannot be null");
            finish();
            return;
        }

        //关注消息回调
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            // The hospital project passes 2 and the patient project 1; any other project sends no
            // status query.
            presenter.checkFollowStatus(2, liveModel.getDoctorId());
        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            presenter.checkFollowStatus(1, liveModel.getDoctorId());
        }

        // A screen type of "0" gives landscape, and any other value gives portrait, including
        // null, because the literal is on the left of equals.
        setRequestedOrientation("0".equals(liveModel.getScreenType()) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        presenter.loadPlayback(liveModel);
        replayPV.setOnPreparedListener(this);
        replayPV.setOnCompletionListener(this);

        liveHeaderView.setLiveModel(liveModel);
        // Back presses are ignored (see onBackPressed), so this close listener is how the user
        // leaves.
        liveHeaderView.setCloseListener(() -> finish());
        liveHeaderView.setDoctorAvatarListener(() -> navigateToDoctorDetail());
        // The lambda's own model argument is not used; followDoctor sends the activity's field.
        liveHeaderView.setFollowListener(liveModel -> followDoctor(liveModel));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the time label in step while dragging; for example, progress 30000 of
                // 120000 is shown as both values formatted by TimeFormatter.
                updateProgress(progress, seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every progress step.
                presenter.seekTo(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // With no config or an empty share URL the button is hidden, so the share click branch can
        // rely on shareConfig being non-null.
        if (shareConfig != null && !TextUtils.isEmpty(shareConfig.getShareUrl())) {
            shareIV.setVisibility(View.VISIBLE);
        } else {
            shareIV.setVisibility(View.GONE);
        }
        heartLayout.setHeartEventListener(this);
        liveHeaderView.setDynamicsLogo(liveModel.getWatermarkImgUrl());//添加水印
    }

    private void navigateToDoctorDetail() {
        Postcard helper = null;

        // The hospital project always opens the third-party detail route and passes openUserType
        // == 1 as a flag; other projects choose the route from openUserType and pass the id under
        // "doctorId".
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            helper = ARouter.getInstance()
                    .build("/medicalinterrogationshell/ThirdDoctorDetail")
                    .withString("EXTRA_DOCTOR_ID", liveModel.getDoctorId())
                    .withBoolean("EXTRA_ISTHIRD", liveModel.getOpenUserType() == 1)
                    .withString(FROM_TYPE_PAGE, getIntent().getStringExtra(FROM_TYPE_PAGE));
            helper.navigation();
        } else {
            String path = null;
            if (liveModel.getOpenUserType() == 1)
                path = "/medicalinterrogationshell/ThirdDoctorDetail";
            else
                path = "/medicalinterrogationshell/DoctorDetail";
            helper = ARouter.getInstance()
                    .build(path)
                    .withString(FROM_TYPE_PAGE, getIntent().getStringExtra(FROM_TYPE_PAGE))
                    .withString("doctorId", liveModel.getDoctorId());
            helper.navigation();
        }
        AnalyticsTracker.trackRoomEnter(this, getResources().getString(R.string.app_doctor_replay), liveModel.getLiveId());
    }

    /**
     * 关注
     * @param liveModel
     */
    private void followDoctor(LiveModel liveModel) {
        //从项目构建对象拿出项目枚举
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            // Uses the same project-to-code mapping as the status query in initViews.
            presenter.follow(2, this.liveModel);
        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            presenter.follow(1, this.liveModel);
        }
    }

    @OnClick({R2.id.playIV, R2.id.btnShare, R2.id.reloadBtn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.playIV) {
            presenter.togglePlayPause();

        } else if (id == R.id.btnShare) {
            if (sharePopupWindow == null) {
                // The popup is built once with the share URL and the model current at that time.
                sharePopupWindow = LiveSharePopupWindow.create(this, liveModel, shareConfig.getShareUrl());
            }
            sharePopupWindow.show(liveHeaderView);
            AnalyticsTracker.trackRoomEnter(this, getResources().getString(R.string.app_share_replay), liveModel.getLiveId());

        } else if (id == R.id.reloadBtn) {
            // Reloads only when either check reports a usable network; otherwise a toast appears
            // and the failure overlay stays.
            if (NetworkUtils.isConnected(this) || NetworkUtils.isNetworkAvailable(this)) {
                presenter.reload();
                // Swaps the failure overlay back to the controls, the reverse of showError; the
                // loading dialog is dismissed in onPrepared.
                loadFailFL.setVisibility(View.GONE);
                controlRL.setVisibility(View.VISIBLE);
                showLoading("");
            } else {
                ToastUtils.show(this, "当前网络不可用，请确认网络连接正常后重试");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showError() {
        loadFailFL.setVisibility(View.VISIBLE);
        controlRL.setVisibility(View.GONE);
    }

    @Override
    public void onHeartCount(int count) {
        // Sends one event per heart, so a count of 3 records three like events.
        for (int i = 0; i < count; i++) {
            AnalyticsTracker.trackRoomEnter(this, getResources().getString(R.string.app_like_replay), liveModel.getLiveId());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.bj_live_activity_relive;
    }

    /**
     * Left empty so the back key does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Registration lets onMessageEvent receive AttentionStateBean posts, including the ones
        // this activity posts itself; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, before unregistering and ending the timer.
        presenter.onDestroy();

        // 解除事件订阅
        EventBus.getDefault().unregister(this);

        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("videotype", "回放");
        keyValues.put("videosource", "示例应用");
        // liveModel can be null here when initViews finished early, hence the guard.
        keyValues.put("liveid", liveModel != null ? liveModel.getLiveId() : null);
        AnalyticsTracker.trackTimerEnd(pageId, keyValues);
        super.onDestroy();
    }

    @Override
    public LiveVideoContract.LiveVideoPresenterView getPresenter() {
        return new LivePlaybackPresenter(this);
    }

    @Override
    public void onPause() {
        // The watch timer is paused while the activity is in the background and resumed in
        // onResume.
        presenter.onPause();
        AnalyticsTracker.pauseTimer(pageId);
        super.onPause();
    }

    @Override
    public void onPrepared() {
        // The timer event name depends on whether the SDK runs in the doctor app; its id is kept
        // for later pause, resume and end calls.
        pageId = AnalyticsTracker.startTimer(LiveSdk.getInstance().isRunInDoctor()?"app_doctor_watchvideo":"health_doctor_watchvideo");
        // Closes the dialog that the reload button opened.
        dismissLoading();
    }

    @Override
    public void onCompletion() {
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("videotype", "回放");
        keyValues.put("videosource", "示例应用");
        keyValues.put("liveid", liveModel.getLiveId());
        // Ends the watch timer with the same attributes that onDestroy sends.
        AnalyticsTracker.trackTimerEnd(pageId,keyValues);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();

        //统计
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            // The two projects report the same page id and title through different tracking
            // methods; other projects report no page view.
            AnalyticsTracker.trackPageView("app_live_fzstreaming_room", "直播间回放页面-APP", liveModel.getLiveId());
        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            AnalyticsTracker.trackHealthPageView("app_live_fzstreaming_room", "直播间回放页面-APP", liveModel.getLiveId());
        }
        AnalyticsTracker.resumeTimer(pageId);
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // The timer follows the playback state: it resumes while playing and pauses while stopped.
        if (playIV != null) {
            if (isPlaying) {
                playIV.setImageResource(R.mipmap.live_btn_play);
                AnalyticsTracker.resumeTimer(pageId);
            } else {
                playIV.setImageResource(R.mipmap.live_btn_pause);
                AnalyticsTracker.pauseTimer(pageId);
            }
        }
    }

    @Override
    public void updateProgress(long current, long max) {
        // Shows "current/total", each formatted by TimeFormatter.
        timeTV.setText(String.format("%s/%s", TimeFormatter.formatDuration(current), TimeFormatter.formatDuration(max)));
    }

    @Override
    public void showLoading(String text) {
        ShowProgressDialog.showLoading(mActivity, text, "");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public AliVideoView getVideoView() {
        return replayPV;
    }

    @Override
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void onFollowResult(boolean isSuccess) {
        if(isSuccess){
            // Posting while registered delivers this event to onMessageEvent too, which updates
            // the header when the account is logged in.
            EventBus.getDefault().post(new AttentionStateBean(liveModel.getDoctorId(), true));
        }
        // When not logged in, onMessageEvent returns early, so the header and toast are updated
        // directly here instead.
        if (!AccountService.getInstance2().isLoggedIn()) {
            handleFollowSuccess(isSuccess);
        }
    }

    private void handleFollowSuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show(mActivity, "关注成功");
            liveHeaderView.followSuccess();
        }
    }

    @Override
    public void onUnfollowResult(boolean isSuccess) {
        if(isSuccess){
            // Other subscribers learn of the unfollow; the header is updated directly on the next
            // line.
            EventBus.getDefault().post(new AttentionStateBean(liveModel.getDoctorId(), false));
        }
        handleUnfollowSuccess(isSuccess);
    }

    private void handleUnfollowSuccess(boolean isSuccess) {
        if (isSuccess) {
            liveHeaderView.unFollowSuccess();
        }
    }

    /**
     * Delivered on the main thread because it touches header views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionStateBean attentionStateBean) {
        if(!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        String doctorId = attentionStateBean.getDoctorId();
        boolean isAttention = attentionStateBean.isAttention();
        // TextUtils.equals matches null ids safely; events for other doctors are ignored.
        if (TextUtils.equals(liveModel.getDoctorId(), doctorId)) {
            if (isAttention) {
                handleFollowSuccess(true);
            } else {
                handleUnfollowSuccess(true);
            }
        }
    }

    @Override
    public void onFollowStatus(Map<String, Boolean> followResult) {
        if(!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        //判空处理
        Boolean aBoolean = followResult.get(liveModel.getDoctorId());
        if(aBoolean == null){
            return;
        }
        if (aBoolean) {
            liveHeaderView.followSuccess();
        } else {
            liveHeaderView.unFollowSuccess();
        }
    }
}
