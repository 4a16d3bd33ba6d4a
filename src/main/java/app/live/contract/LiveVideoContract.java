/*
 * Splits playback between a presenter that loads, plays, pauses, seeks and follows or unfollows,
 * and a control view that exposes the video view and seek bar and shows progress, play state and
 * results.
 */
package app.live.contract;

import android.widget.SeekBar;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.view.AliVideoView;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import java.util.Map;

public interface LiveVideoContract {

    public interface LiveVideoPresenterView extends Presenter {
        void loadPlayback(LiveModel model);

        void play();

        void reload();

        void onDestroy();

        void onResume();

        void onPause();

        void follow(int type, LiveModel model);

        void checkFollowStatus(int type, String id);

        void unfollow(int type, String id);

        void seekTo(long progress);

        void togglePlayPause();
    }

    public interface LiveVideoControlView extends LoadingView {
        void showError();

        AliVideoView getVideoView();

        void onFollowStatus(Map<String, Boolean> followStatus);

        SeekBar getSeekBar();

        /**
         * LivePlaybackPresenter passes true when it pauses or playback completes and false when it
         * starts playing.
         */
        void setPlaying(boolean isPlaying);

        void updateProgress(long position, long duration);

        void onFollowResult(boolean b);

        void onUnfollowResult(boolean b);
    }

}
