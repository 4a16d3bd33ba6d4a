package app.live.contract;

import android.view.ViewGroup;

import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.pelvador.lss.play.VHLivePlayer;

import app.base.presenter.Presenter;
import app.loading.api.StateView;

import java.util.Map;

/**
 * Groups the view, presenter and control interfaces of the live player screen.
 */
public class LivePlayContract {

    public interface LivePlayerView extends StateView {


        void setPlayer(VHLivePlayer player);

        boolean isPlayable();

        ViewGroup getPlayerContainer();

        void showStatus(LiveStatus status);
    }

    /**
     * Presenter side despite the View suffix. For the follow calls, type picks which follow API is
     * used.
     */
    public interface LivePlayContractView extends Presenter {
        boolean isLiveOn();

        void bindControlView(LivePlayerControlView controlView);

        void playRecord(LiveModel model);

        void loadPlayback(LiveModel model);

        void checkFollowStatus(int type, String id);

        void follow(int type, LiveModel model);

        void unfollow(int type, String id);

    }


    /**
     * Controls shown over the player. bind hands over the LiveBindView that receives the source
     * and progress.
     */
    public interface LivePlayerControlView {

        void bind(LiveBindView playerView);

        void appendMessage(LiveMessage message);

        void setOnlineCount(int count);

        void setFollowed(boolean followed);

        /**
         * Map of follow flags, as returned by the follow-status request.
         */
        void setFollowStatus(Map<String, Boolean> followStatus);

        void setVisible(boolean visible);

        void setLikeCount(int likeCount);

        void setLoading(boolean show);

        void setMuted(boolean muted);
    }

    public interface LiveBindView {

        void setSource(String url);

        void onBind();

        void unbind();

        void setProgress(int progress);
    }

    /**
     * Marker interface with no members.
     */
    public interface LiveEmptyView {

    }

}
