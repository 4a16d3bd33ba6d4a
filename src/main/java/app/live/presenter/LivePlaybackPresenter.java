/*
 * Drives playback of a recorded webinar in a video view and handles following or unfollowing the
 * host. loadPlayback takes the video view from the control view, sets its source and wires
 * prepare, completion, error and buffering callbacks; play, pause, seek and lifecycle calls then
 * act on that view. While playing, a Timer posts a message every 150 ms and the handler copies
 * position and duration into the seek bar and progress display. Follow, unfollow and status checks
 * go to the doctor API for type 1 or the patient API for type 2, with results reported back to the
 * view; pending requests are cancelled by detach.
 */
package app.live.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.view.AliVideoView;

import app.account2.LoginCallback;
import app.loginflow.LoginHelper;
import app.account.AccountService;
import app.news.api.ApiServices;
import app.live.contract.LiveVideoContract;
import app.util4.RoomRepository;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import cn.ralvonia.api.utils.WeakHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class LivePlaybackPresenter implements LiveVideoContract.LiveVideoPresenterView {

    /**
     * Only one timer ticks at a time: startProgressTimer cancels the previous one before creating
     * the next.
     */
    public Timer progressTimer;
    private LiveVideoContract.LiveVideoControlView view;
    /**
     * Last known position, updated by each progress tick and by seekTo.
     */
    private long position;
    private LiveModel liveModel;
    /**
     * Null until loadPlayback finds a playback URL and again after onDestroy; every control call
     * checks it, so they do nothing while it is null.
     */
    private AliVideoView videoView;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static final int MSG_PROGRESS = 0;

    /**
     * The timer thread only sends messages; the seek bar and progress are updated here, and only
     * while the video is playing, so ticks after a pause, completion or release are ignored.
     */
    public WeakHandler progressHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean result = false;
            if (msg.what == MSG_PROGRESS) {
                if (videoView != null && videoView.isPlaying()) {
                    position = videoView.getCurrentPosition();
                    // The seek bar max is set to the duration in onPrepared, so position and max
                    // share the same units.
                    view.getSeekBar().setProgress((int) position);
                    view.updateProgress(position, videoView.getDuration());
                    result = true;
                }
            }
            return result;
        }
    });

    @Override
    public void follow(int type, LiveModel model) {
        // loginOrRun is given the follow request as the action to run with the logged-in user.
        LoginHelper.loginOrRun(userInfo -> followIdol(model, type, userInfo));
    }

    public LivePlaybackPresenter(LiveVideoContract.LiveVideoControlView view) {
        this.view = view;
    }

    @Override
    public void togglePlayPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                // The progress timer is left running here; its ticks do nothing while the video is
                // not playing.
                view.setPlaying(true);
            } else {
                play();
            }
        }
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void checkFollowStatus(int type, String id) {
        // Without a logged-in user with user info the check is skipped and the view gets no
        // callback.
        if (!AccountService.getInstance2().isLoggedIn() || AccountService.getInstance2().getUserInfo() == null) {
            return;
        }
        Observable<BaseResponse<Map<String, Boolean>>> s = null;
        if (type == 1) {
            s = ApiServices.INSTANCE.getDoctorApi().isFan(id);
        } else if (type == 2) {
            s = ApiServices.INSTANCE.getPatientApi().isFan(id);
        }
        // Any type other than 1 or 2 ends here with no request and no callback.
        if (s == null) {
            return;
        }
        Subscription followStatus = s.map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Map<String, Boolean>>() {
                    @Override
                    public void onNext(Map<String, Boolean> response) {
                        view.onFollowStatus(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        subscriptions.add(followStatus);
    }

    @Override
    public void unfollow(int type, String id) {
        // The removal runs inside the login callback, so it waits until the user is logged in.
        LoginHelper.loginOrRun(new LoginCallback() {
            @Override
            public void loginSuccess(UserInfo userInfo) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("idolId", id);

                Observable observable = null;
                if (type == 1) {
                    observable = ApiServices.INSTANCE.getDoctorApi().removeAttention(paramsMap);
                } else if (type == 2) {
                    observable = ApiServices.INSTANCE.getPatientApi().removeAttention(paramsMap);
                }

                // Unknown types report failure at once instead of staying silent.
                if (observable == null) {
                    view.onUnfollowResult(false);
                    return;
                }

                // The raw observable needs the explicit Func1 cast so the unwrap method reference
                // can be used with map.
                Subscription s = observable.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                        .subscribe(new ErrorHandlingObserver<Object>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                view.onUnfollowResult(false);
                            }

                            @Override
                            public void onNext(Object o) {
                                view.onUnfollowResult(true);

                            }
                        });

                subscriptions.add(s);
            }
        });
    }

    private void followIdol(LiveModel model, int type, UserInfo userInfo) {
        // RoomRepository.registerUser is called before every follow request.
        RoomRepository.registerUser();
        HashMap<String, Object> param = new HashMap<>();
        // Both types send the model's doctor id and name as the idol fields.
        param.put("idolId", model.getDoctorId());
        param.put("idolName", model.getDoctorName());

        Observable o = null;
        if (type == 1) {
            o = ApiServices.INSTANCE.getDoctorApi().addAttention(param);
        } else if (type == 2) {
            o = ApiServices.INSTANCE.getPatientApi().addAttention(param);
        }

        // Unknown types report follow failure at once.
        if (o == null) {
            view.onFollowResult(false);
            return;
        }

        Subscription s = o.map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onFollowResult(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onFollowResult(true);
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void play() {
        // The view is told playback is starting before the branches run.
        view.setPlaying(false);
        // A paused video resumes from where it stopped.
        if (videoView != null && videoView.isPaused()) {
            videoView.start();
            startProgressTimer();
        } else if (videoView != null && videoView.isCompleted()) {
            videoView.setMediaSource(liveModel.getPlaybackUrl());
            startProgressTimer();
        } else {
            if (videoView != null) {
                videoView.start();
            }
            // The timer starts even when videoView is null; the handler's null check makes those
            // ticks do nothing.
            startProgressTimer();
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null) {
            // Clearing the field after release turns later play, pause and seek calls into no-ops
            // for the player.
            videoView.release();
            videoView = null;
        }
    }

    @Override
    public void onPause() {
        // The cancelled timer stays referenced; startProgressTimer cancels and replaces it on the
        // next start.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (videoView != null) {
            videoView.pause();
        }
        view.setPlaying(true);
    }

    @Override
    public void onResume() {
        // Nothing happens before a video is loaded, so the play state is left as it is.
        if (videoView != null) {
            videoView.start();
            startProgressTimer();
            view.setPlaying(false);
        }
    }

    @Override
    public void reload() {
        if (videoView != null) {
            videoView.reload();
        }
    }

    @Override
    public void seekTo(long progress) {
        // Stored first so the seek below uses the requested value.
        position = progress;
        // Seeking from a paused or stopped state also resumes playback. For example, paused at
        // 30000, seeking to 60000 calls play, which starts the view and restarts the timer, then
        // seeks to 60000.
        if (videoView != null && !videoView.isPlaying()) {
            play();
        }
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    private void startProgressTimer() {
        // A cancelled Timer cannot take new tasks, so a new one is created on each start.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();
        // Runs first after 150 ms and then every 150 ms until the timer is cancelled.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                progressHandler.sendEmptyMessage(MSG_PROGRESS);
            }
        }, 150, 150);
    }

    /**
     * Timer ticks stop; the seek bar is set to the full duration so it ends full even if the last
     * tick landed before the end.
     */
    private void onCompletion() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (videoView != null) {
            view.getSeekBar().setProgress((int) videoView.getDuration());
            view.updateProgress(videoView.getDuration(), videoView.getDuration());
        }
        view.setPlaying(true);
    }

    /**
     * Called through the prepared listener registered in loadPlayback; it relies on videoView
     * having been set there.
     */
    private void onPrepared() {
        view.dismissLoading();
        // The duration is cast to int to set the seek bar max, matching the int cast of each
        // progress update.
        view.getSeekBar().setMax((int) videoView.getDuration());
    }

    @Override
    public void loadPlayback(LiveModel model) {
        // Stored for play, which sets the URL again after completion.
        this.liveModel = model;
        view.showLoading(null);

        // With no URL only an error is logged: the loading state shown above stays and videoView
        // keeps its previous value.
        if (TextUtils.isEmpty(model.getPlaybackUrl())) {
            LogUtils.e("没有拿到回放视频地址");
        } else {
            videoView = view.getVideoView();
            videoView.setMediaSource(model.getPlaybackUrl());

            // Each player event is routed to a presenter method, so progress and loading state
            // follow the player.
            videoView.setOnPreparedListener(() -> onPrepared());
            videoView.setOnCompletionListener(() -> onCompletion());
            videoView.setOnVideoSizeChangedListener((width, height) -> {
                LogUtils.d("player onVideoSizeChanged");
            });
            // Only a loading timeout changes the screen, dismissing loading and showing the error
            // view; other errors are only logged.
            videoView.setOnErrorListener(new AliVideoView.ErrorListener() {
                @Override
                public void onLoadingTimeout() {
                    if (view != null) {
                        view.dismissLoading();
                        view.showError();
                    }
                }

                @Override
                public void onError(int code, @Nullable String msg) {
                    LogUtils.e("player onError " + msg);
                }
            });
            // Loading is shown while buffering and dismissed when it ends, reusing the view's
            // loading display.
            videoView.setOnBufferListener(new AliVideoView.BufferListener() {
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
    }
}
