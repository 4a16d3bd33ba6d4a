/*
 * Shows a session that has not started yet: cover image, formatted start time and an HH:mm:ss
 * countdown. initData seeds remainingMillis from the model's cycleEndTime and schedules a
 * one-second tick on countdownHandler. Each tick subtracts 1000 ms and schedules the next one
 * until the value is no longer positive, then the countdown view is hidden. onStop cancels pending
 * ticks and records the clock. A later onStart subtracts the stopped time before resuming, so time
 * spent away still counts.
 */
package com.ralvonia.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;

import g.w.imageloader.ImageRequest;
import app.live.ui.LiveBaseFragment;

import app.util.DateUtils;

/**
 * 描述：等待开始的视图
 */
public class LiveStateWaitingFragment extends LiveBaseFragment {

    /**
     * Argument key for the serialized LiveModel; newInstance writes it and onCreate reads it back.
     */
    public static final String EXTRA_LIVE_MODEL = "extra_live_model";

    private static final int MSG_COUNTDOWN = 1;

    @BindView(R2.id.screenshotIV)
    public ImageView screenshotIV;
    @BindView(R2.id.liveTimeTV)
    public TextView startTimeTV;
    @BindView(R2.id.timeCountdownTV)
    public TextView timeCountdownTV;

    /**
     * Tells the first onStart apart from later ones; only later ones deduct the stopped time and
     * schedule a new tick.
     */
    private boolean firstStart = true;

    private long remainingMillis; // 倒计时时长
    /**
     * Taken from elapsedRealtime, which keeps counting through deep sleep, so sleep time is also
     * deducted on return.
     */
    private long pauseTimestamp;

    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // Ticks are one second apart, so each removes 1000 ms. For example, 2500 becomes
                // 1500 and shows 00:00:01; the next tick gives 500 and shows 00:00:00; the one
                // after reaches -500 and hides the view.
                remainingMillis -= 1000;
                if (remainingMillis > 0) {
                    updateCountdownView();
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    hideCountdownView();
                }
            }
            return false;
        }
    });

    public static LiveStateWaitingFragment newInstance(LiveModel liveModel) {
        LiveStateWaitingFragment fragment = new LiveStateWaitingFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LIVE_MODEL, liveModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_layout_live_waiting;
    }

    @Override
    public void initData() {
        super.initData();
        // With no model the views keep their layout defaults and no countdown is scheduled.
        if (liveModel == null) {
            return;
        }

        ImageRequest.with(getActivity()).url(liveModel.getCoverImg()).errorResId(R.mipmap.live_img_live_cover_default).placeholderResId(R.mipmap.live_img_live_cover_default).into(screenshotIV);

        // cycleEndTime is used as the remaining time in milliseconds, not as a clock time; the
        // start time shown below comes from getStartTime.
        remainingMillis = liveModel.getCycleEndTime();
        startTimeTV.setText("直播时间：" + DateUtils.format(liveModel.getStartTime(), "yyyy年MM月dd日 HH:mm"));

        if (remainingMillis > 0) {
            updateCountdownView();
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        } else {
            hideCountdownView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveModel = (LiveModel) getArguments().getSerializable(EXTRA_LIVE_MODEL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
        } else {
            // 扣除停止期间经过的时间后继续倒计时
            long elapsed = SystemClock.elapsedRealtime() - pauseTimestamp;
            remainingMillis -= elapsed;
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A null token removes every pending message and callback, so no tick runs while the
        // fragment is stopped.
        countdownHandler.removeCallbacksAndMessages(null);
        pauseTimestamp = SystemClock.elapsedRealtime();
    }

    private void hideCountdownView() {
        timeCountdownTV.setVisibility(View.GONE);
    }

    private void updateCountdownView() {
        // Integer division truncates, so 3725999 ms gives 3725 s and shows 01:02:05. Hours are not
        // capped at 24, so 90000 s shows 25:00:00.
        int leftSeconds = (int) (remainingMillis / 1000);
        int hours = leftSeconds / 3600;
        int minutes = (leftSeconds % 3600) / 60;
        int seconds = leftSeconds % 60;

        String timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        timeCountdownTV.setText(timeText);
    }
}
