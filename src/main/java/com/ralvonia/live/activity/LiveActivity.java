/*
 * Live-stream room screen. It reads a LiveModel from the intent, then either shows the ended state
 * or asks the presenter to enter the room. It switches among waiting, living, ended and disabled
 * states by swapping fragments in the state and button containers and by setting orientation and
 * keep-screen-on. The liveStatus field keeps a repeated update for the current state from redoing
 * its work. The presenter hands over a player through setPlayer, and the player's state events
 * drive an analytics timer: it starts on the first START, pauses on STOP or PAUSE, and ends on END
 * or in onDestroy. The resumed flag tells the presenter through canPlay whether playback may
 * start.
 */
package com.ralvonia.live.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.live.LiveSdk;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.fragment.LiveFloatButtonFragment;
import com.ralvonia.live.fragment.LiveFloatButtonLandScapeFragment;
import com.ralvonia.live.fragment.LiveFloatButtonPortraitFragment;
import com.ralvonia.live.fragment.LiveStateKickedOutFragment;
import com.ralvonia.live.fragment.LiveStateWaitingFragment;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.mvp.ui.BaseProgressViewActivity;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

import app.loading.StateViewManager;
import app.loading.DefaultViewFactory;

import app.context.ContextManager;

import com.ralvonia.audiocall.model.Project;
import app.live.message.LiveMessageAdapter;
import app.live.contract.LivePlayContract;
import app.live.ui.LiveEndFragment;
import app.live.presenter.LiveRoomPresenter;

import app.util4.AnalyticsTracker;

import java.util.HashMap;

import pelvador.com.vss.module.room.VssRoomManger;

public class LiveActivity extends BaseProgressViewActivity<LivePlayContract.LivePlayContractView> implements LivePlayContract.LivePlayerView {

    /**
     * Intent extra naming the page that opened the room; it is passed on to the float button
     * fragment.
     */
    public static final String FROM_TYPE_PAGE = "from_type_page";

    /**
     * Stays true until the first START event, which decides between starting and resuming the
     * analytics timer.
     */
    private boolean firstPlay = true;
    /**
     * Timer handle from AnalyticsTracker.startTimer; it stays null until the first START, so a
     * pause or end before that passes null.
     */
    private String pageName = null;
    /**
     * True between onResume and onStop.
     */
    private boolean resumed = false;

    private VHLivePlayer player;

    @BindView(R2.id.state_container)
    public FrameLayout stateContainer;
    @BindView(R2.id.surface_container)
    public FrameLayout surfaceContainer;
    @BindView(R2.id.button_container)
    public FrameLayout buttonContainer;

    private LiveFloatButtonFragment floatButtonFragment;
    private LiveModel liveModel;
    /**
     * Null until the first update, so the first transition into any state is never skipped.
     */
    private LiveStatus liveStatus;

    @Override
    public LivePlayContract.LivePlayContractView getPresenter() {
        return new LiveRoomPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.bj_live_activity_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Hides the system status bar for the whole room window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        liveModel = (LiveModel) getIntent().getSerializableExtra("LIVE_MODEL");
        // After finish, initViews returns early on the null model and onDestroy skips the
        // analytics call.
        if (liveModel == null) {
            //直播异常
            ToastUtils.show(ContextManager.getContext(), "直播异常");
            LogUtils.e("LiveDetailBean cannot be null");
            finish();
        }
    }


    @Override
    public void initProgressBarView(ViewGroup mProgressBarLayout) {
        // A top margin of 0 places loading and error views at the top of the progress layout.
        mIProgressBarController = new StateViewManager(new DefaultViewFactory(LiveActivity.this, mProgressBarLayout) {
            @Override
            public int getMarginTopDp() {
                return 0;
            }
        });
    }

    @Override
    public void initViews() {
        if (liveModel == null) {
            return;
        }

        // The follow check passes type 2 for the hospital project and 1 for the patient project;
        // with no project set, no check is made.
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            presenter.checkFollowStatus(2, liveModel.getDoctorId());
        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            presenter.checkFollowStatus(1, liveModel.getDoctorId());
        }

        // An ended room is not entered; the presenter only gets the model and the end state is
        // shown.
        if (liveModel.getVhStatus() == 3) {//直播结束
            presenter.setLiveModel(liveModel);
            this.updateLiveStatus(LiveStatus.LIVE_END);
        } else {
            presenter.enterRoom(liveModel);
            String screenType = liveModel.getScreenType();
            // For example, a screenType of "0" with vhStatus 2 becomes "1", so the portrait button
            // fragment is used until the stream is live.
            if (liveModel.getVhStatus() != 1) {// vhStatus 不为 1 时以竖屏显示
                screenType = "1";
            }
            showFloatButton(screenType);
        }
    }

    /**
     * Uses the same project-to-type mapping as the follow status check.
     */
    public void followDoctor() {
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            presenter.followIdol(2, liveModel);

        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            presenter.followIdol(1, liveModel);
        }
    }

    /**
     * Keeps the current fragment when it already matches the type: "0" with the landscape class,
     * or "1" with the portrait class. In any other case, including an unknown type, it builds a
     * new fragment.
     */
    public void showFloatButton(String liveType) {
        if (floatButtonFragment != null
                && "0".equals(liveType)
                && floatButtonFragment instanceof LiveFloatButtonLandScapeFragment) {
            return;
        }

        if (floatButtonFragment != null
                && "1".equals(liveType)
                && floatButtonFragment instanceof LiveFloatButtonPortraitFragment) {
            return;
        }
        LiveMessageAdapter messageAdapter = null;
        // The old fragment's message adapter moves to the new one, so chat messages survive a
        // switch between landscape and portrait.
        if (floatButtonFragment != null && floatButtonFragment.getMessageAdapter() != null) {
            messageAdapter = floatButtonFragment.getMessageAdapter();
        }

        floatButtonFragment = LiveFloatButtonFragment.newInstance(liveModel, liveType
                , getIntent().getStringExtra(FROM_TYPE_PAGE));
        floatButtonFragment.setMessageAdapter(messageAdapter);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.button_container, floatButtonFragment);
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once the
        // activity state has been saved, for example when a status update arrives after onStop.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void removeFragmentById(int id) {
        // Does nothing when the container holds no fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(id);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showEndState() {
        if (liveStatus == LiveStatus.LIVE_END) {
            return;
        }
        liveStatus = LiveStatus.LIVE_END;

        // Switches to the portrait buttons before requesting portrait orientation, so the button
        // layout matches the new screen shape.
        showFloatButton("1");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (player != null) {
            player.stop();
        }
        // The keyboard is closed because the chat input may still be open when the end fragment
        // covers the room.
        KeyboardUtils.hideSoftInput(LiveActivity.this);
        LiveEndFragment liveEndFragment = LiveEndFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.state_container, liveEndFragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (floatButtonFragment != null) {
            floatButtonFragment.endLiveDelayed();
        }
    }

    private void showDisabledState() {
        if (liveStatus == LiveStatus.LIVE_DISABLE) {
            return;
        }
        liveStatus = LiveStatus.LIVE_DISABLE;

        // Unlike the end and waiting states, the disabled state removes the buttons entirely and
        // leaves the room.
        removeFragmentById(R.id.button_container);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (player != null) {
            player.stop();
        }
        VssRoomManger.leaveRoom();
        surfaceContainer.setVisibility(View.GONE);
        // When the screen is landscape, the kicked-out fragment is posted to the surface
        // container's queue, so it is added after the orientation request instead of in the same
        // pass.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            surfaceContainer.post(() -> showKickedOutState());
        } else {
            showKickedOutState();
        }
    }

    private void showKickedOutState() {
        LiveStateKickedOutFragment liveEndFragment = LiveStateKickedOutFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.state_container, liveEndFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showWaitingState() {
        if (liveStatus == LiveStatus.LIVE_BEFORE) {
            return;
        }
        liveStatus = LiveStatus.LIVE_BEFORE;
        // Waiting rooms use portrait buttons and orientation, whatever the screen type.
        showFloatButton("1");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LiveStateWaitingFragment waitingFragment = LiveStateWaitingFragment.newInstance(liveModel);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.state_container, waitingFragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (floatButtonFragment != null) {
            floatButtonFragment.showWaitingDelayed();
        }
    }

    public void showLivingState() {
        // 直播中
        if (liveStatus == LiveStatus.LIVING) {
            return;
        }
        liveStatus = LiveStatus.LIVING;

        showFloatButton(liveModel.getScreenType());
        // A screen type of "0" gives landscape, and any other value, including null, gives
        // portrait.
        setRequestedOrientation("0".equals(liveModel.getScreenType()) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clearing the state container uncovers the video surface beneath it.
        removeFragmentById(R.id.state_container);
        if (floatButtonFragment != null) {
            floatButtonFragment.startLiveDelayed();
        }
    }

    @Override
    public void updateLiveStatus(LiveStatus liveStatus) {
        // Each handler returns early if its state is already current, so repeated updates from the
        // presenter are cheap.
        switch (liveStatus) {
            case LIVE_BEFORE:
                showWaitingState();
                break;
            case LIVING:
                showLivingState();
                break;
            case LIVE_END:
                showEndState();
                break;
            case LIVE_DISABLE:
                showDisabledState();
                break;
        }
    }


    @Override
    public void onDestroy() {
        if (liveModel == null) {
            super.onDestroy();
            return;
        }
        // Ends the watch timer with the video properties when the room closes; pageName may still
        // be null if playback never started.
        HashMap<String, String> map = new HashMap<>();
        map.put("videotype", "直播");
        map.put("videosource", "示例应用");
        map.put("liveid", liveModel.getLiveId());
        AnalyticsTracker.trackTimerEnd(pageName, map);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before asking the presenter, so canPlay already reports true when the
        // presenter starts a pending playback.
        resumed = true;
        // When the presenter reports it has started pending playback, the player resume and the
        // page-view event are skipped for this resume.
        if (presenter.resumePendingStart()) {
            return;
        }
        if (player != null) {
            if (player.resumeAble()) {
                player.resume();
            }
        }
        // Hospital builds send a page-view event and patient builds send a health page-view event;
        // with no project set, neither is sent.
        if (LiveSdk.getInstance().getProject() == Project.HOSPITAL) {
            AnalyticsTracker.trackPageView("app_live_streaming_room", "直播间页面-APP", liveModel.getLiveId());
        } else if (LiveSdk.getInstance().getProject() == Project.PATIENT) {
            AnalyticsTracker.trackHealthPageView("app_live_streaming_room", "直播间页面-APP", liveModel.getLiveId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is cleared before stopping, so canPlay returns false from here on and playback
        // should not restart while the screen is hidden.
        resumed = false;
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public boolean canPlay() {
        return resumed;
    }

    @Override
    public void setPlayer(VHLivePlayer player) {
        this.player = player;
        // A null player is stored, so onResume and onStop skip it, and no listener is attached.
        if(player == null){
            return;
        }

        player.setListener(new VHPlayerListener() {
            @Override
            public void onStateChanged(Constants.State state) {
                switch (state) {
                    case START:
                        if (firstPlay) {
                            firstPlay = false;
                            // The timer tag depends on whether the SDK runs in the doctor
                            // (hospital) project.
                            String tag = LiveSdk.getInstance().isRunInDoctor()?"app_doctor_watchvideo":"health_doctor_watchvideo";
                            pageName = AnalyticsTracker.startTimer(tag);
                        } else {
                            AnalyticsTracker.resumeTimer(pageName);
                        }
                        break;
                    case STOP:
                    // STOP and PAUSE both pause the timer, so a later START resumes it rather than
                    // starting a new one.
                    case PAUSE:
                        AnalyticsTracker.pauseTimer(pageName);
                        break;
                    case END:
                        // Sends the same properties as onDestroy, so the timer can be ended both
                        // here and when the screen closes.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("videotype", "直播");
                        map.put("videosource", "示例应用");
                        map.put("liveid", liveModel.getLiveId());
                        AnalyticsTracker.trackTimerEnd(pageName, map);
                        break;
                }
            }

            @Override
            public void onEvent(int i, String s) {

            }

            @Override
            public void onError(int i, int i1, String s) {

            }

        });
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return surfaceContainer;
    }

    public void sendEvent(LivePlayContract.LivePlayerControlView event) {
        presenter.bindView(event);
    }

    /**
     * Static accessors let other classes read and write the private playback fields; each setter
     * returns the value it was given.
     */
    public static boolean isFirstPlay(LiveActivity liveActivity) {
        return liveActivity.firstPlay;
    }

    public static boolean setFirstPlay(LiveActivity liveActivity, boolean firstPlay) {
        liveActivity.firstPlay = firstPlay;
        return firstPlay;
    }

    public static String getPageName(LiveActivity liveActivity) {
        return liveActivity.pageName;
    }

    public static String setPageName(LiveActivity liveActivity, String pageName) {
        liveActivity.pageName = pageName;
        return pageName;
    }

    public static LiveModel getLiveModel(LiveActivity liveActivity) {
        return liveActivity.liveModel;
    }
}
