/*
 * Drives playback of a recorded live session in a video view and keeps the view's seek bar, time
 * text and play/pause state in step with it. init wires the player callbacks. startPlay, onResume
 * and playerSeekTo start a Timer that sends a message to the handler every 150 ms, and the handler
 * reads the player position while it is playing. The timer is cancelled on pause and on
 * completion. Follow and unfollow requests run after a login step, and their subscriptions are
 * collected so onUnSubscribe can cancel them.
 */
package com.ralvonia.live.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.WeakHandler;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.utils.KernelLoginUtils;
import com.ralvonia.live.contract.ReLiveContract;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.svc.ApiClient;
import com.ralvonia.live.utils.LiveObservableUtils;
import com.ralvonia.live.view.AliVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ReLivePresenter implements ReLiveContract.IPresenter {

    private LiveModel                 liveModel;
    private CompositeSubscription     subscriptions;
    ReLiveContract.IView              view;
    private AliVideoView              playerView;
    /**
     * Last position read by the progress handler or requested by playerSeekTo.
     */
    private long                      currentPosition;
    Timer                             progressTimer;
    static final int                  MSG_UPDATE_PROGRESS = 0;
    /**
     * The Timer thread only sends MSG_UPDATE_PROGRESS; this callback reads the position and
     * updates the seek bar and time text, returning true only while the player is playing and
     * false otherwise.
     */
    public WeakHandler handler            = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS://播放进度的message
                    if (playerView != null && playerView.isPlaying()) {
                        currentPosition = playerView.getCurrentPosition();
                        view.getSeekBar().setProgress((int)currentPosition);
                        view.setTimeTV(currentPosition, playerView.getDuration());
                        return true;
                    }
                    break;
            }
            return false;
        }
    });

    public ReLivePresenter(ReLiveContract.IView iView) {
        subscriptions = new CompositeSubscription();
        this.view = iView;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void clickPlay() {
        // Toggles playback: pausing also shows the play state, while resuming goes through
        // startPlay so the progress timer restarts.
        if (playerView != null) {
            if (playerView.isPlaying()) {
                playerView.pause();
                view.showPlayOrStop(true);
            } else {
                startPlay();
            }
        }
    }

    @Override
    public void reload() {
        if (playerView != null) {
            playerView.reload();
        }
    }

    @Override
    public void init(LiveModel liveModel) {
        this.liveModel = liveModel;
        // Loading is shown before the URL check, so an empty playback URL leaves it showing and
        // playerView null, making most calls below skip the player.
        view.showLoading(null);
        if (TextUtils.isEmpty(liveModel.getPlaybackUrl())) {
            LogUtils.e("没有拿到回放视频地址");
            return;
        }
        playerView = view.getPlayerView();
        playerView.setMediaSource(liveModel.getPlaybackUrl());
        playerView.setOnPreparedListener(
                () -> {
                    view.dismissLoading();
                    // The seek bar is scaled to getDuration, the same scale as the
                    // getCurrentPosition values the handler writes into it.
                    view.getSeekBar().setMax((int)playerView.getDuration());
                });
        playerView.setOnCompletionListener(() -> {
            // Stops progress polling before pinning the bar and time text to the full duration, so
            // startPlay later builds a fresh timer.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            if (playerView != null) {
                view.getSeekBar().setProgress((int)playerView.getDuration());
                view.setTimeTV(playerView.getDuration(), playerView.getDuration());
            }
            view.showPlayOrStop(true);
        });
        playerView.setOnVideoSizeChangedListener(
                (width, height) -> LogUtils.d("player onVideoSizeChanged"));
        playerView.setOnErrorListener(new AliVideoView.ErrorListener() {
            @Override
            public void onError(int code, @Nullable String msg) {
                // Player errors are only logged; only a loading timeout changes the view.
                LogUtils.e("player onError " + msg);
            }

            @Override
            public void onLoadingTimeout() {
                if (view != null) {
                    view.dismissLoading();
                    view.onVideoLoadingTimeout();
                }
            }
        });
        playerView.setOnBufferListener(new AliVideoView.BufferListener() {
            @Override
            public void onBufferingEnd() {
                view.dismissLoading();
            }

            @Override
            public void onBufferingBegin() {
                view.showLoading(null);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nulling playerView after release makes every later guarded call skip the player.
        if (playerView != null) {
            playerView.release();
            playerView = null;
        }
    }

    @Override
    public void onPause() {
        // The timer is cancelled but the field is kept; startProgressTimer cancels it again before
        // replacing it.
        if(progressTimer != null){
            progressTimer.cancel();
        }
        if (playerView != null) {
            playerView.pause();
        }
        view.showPlayOrStop(true);
    }

    @Override
    public void onResume() {
        if (playerView != null) {
            // Playback restarts whenever the presenter resumes with a player, whatever its state
            // before the pause.
            playerView.start();
            startProgressTimer();
            view.showPlayOrStop(false);
        }
    }

    @Override
    public void playerSeekTo(long time) {
        currentPosition = time;
        // Playback is started before seeking, so seeking while paused both resumes and jumps to
        // the new position.
        if (playerView != null && !playerView.isPlaying()) {
            startPlay();
        }

        if (playerView != null) {
            playerView.seekTo(currentPosition);
        }
    }


    @Override
    public void followDoctor(String doctorId) {
        // The request runs in the login callback with the user it returns; if Pretreat.check
        // throws, RxJava sends the error to onError, which reports failure.
        KernelLoginUtils.startLoginForResult(user -> {
            LiveObservableUtils.registerUser();
            Subscription subscription = ApiClient.getLiveApi().followDoctor(doctorId, user.getUserid(), "2")
                    .doOnNext(Pretreat::check)
                    .subscribe(new CallBack<BaseResponse<Void>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            view.onFollowDoctor(false);
                        }

                        @Override
                        public void onNext(BaseResponse<Void> response) {
                            view.onFollowDoctor(true);
                        }
                    });
            subscriptions.add(subscription);
        });
    }

    @Override
    public void unFollowDoctor(String doctorId) {
        // Same flow as followDoctor, without the registerUser step.
        KernelLoginUtils.startLoginForResult(user -> {
            Subscription subscription = ApiClient.getLiveApi().unFollowDoctor(doctorId, user.getUserid())
                    .doOnNext(Pretreat::check)
                    .subscribe(new CallBack<BaseResponse<Void>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            view.onUnFollowDoctor(false);
                        }

                        @Override
                        public void onNext(BaseResponse<Void> response) {
                            view.onUnFollowDoctor(true);

                        }
                    });
            subscriptions.add(subscription);
        });
    }

    @Override
    public void startPlay() {
        view.showPlayOrStop(false);
        // A completed player gets its media source set again rather than start(); the timer is
        // started in all three branches.
        if(playerView != null && playerView.isPaused()){
            playerView.start();
            startProgressTimer();
        } else if(playerView != null && playerView.isCompleted()){
            playerView.setMediaSource(liveModel.getPlaybackUrl());
            startProgressTimer();
        }else {
            if(playerView != null){
                playerView.start();
            }
            startProgressTimer();
        }
    }

    private void startProgressTimer(){
        if(progressTimer != null){
            progressTimer.cancel();
            progressTimer = null;
        }

        // A cancelled Timer cannot take new tasks, so a new one is created each time; the first
        // tick comes after 150 ms and then repeats every 150 ms.
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
        }, 150, 150);

    }

}
