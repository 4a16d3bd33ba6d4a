/*
 * Pairs the replay screen and its presenter. The view hands over its AliVideoView and SeekBar and
 * shows play state, elapsed and total time, loading timeout and follow results. The presenter
 * controls playback, seeking, reload, lifecycle and following a doctor.
 */
package com.ralvonia.live.contract;

import android.widget.SeekBar;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.view.AliVideoView;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface ReLiveContract {
    interface IView extends IBaseView {
        AliVideoView getPlayerView();

        void showPlayOrStop(boolean isPlay);

        void onVideoLoadingTimeout();

        SeekBar getSeekBar();

        void setTimeTV(long currentPosition, long duration);

        void onFollowDoctor(boolean success);

        void onUnFollowDoctor(boolean success);
    }

    interface IPresenter extends BasePresenter {
        void onResume();

        void onPause();

        void init(LiveModel liveModel);

        void clickPlay();

        void playerSeekTo(long position);

        void startPlay();

        void reload();

        void onDestroy();

        void followDoctor(String doctorId);

        void unFollowDoctor(String doctorId);
    }
}
