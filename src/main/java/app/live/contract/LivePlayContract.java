/*
 * Groups the interfaces through which the live player screen, its presenter and the overlay
 * controls talk. The player view hosts a VHLivePlayer in a container and receives live status; the
 * presenter enters the room and handles follow checks and follow requests; the controls receive
 * chat messages, online and like counts, follow results and ban state, and send chat and likes
 * back through the LiveBindView they are given.
 */
package app.live.contract;

import android.view.ViewGroup;

import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.pelvador.lss.play.VHLivePlayer;

import app.base.presenter.Presenter;
import app.loading.api.StateView;

import java.util.Map;

public class LivePlayContract {

    public interface LivePlayerView extends StateView {


        /**
         * The view holds the player instance; getPlayerContainer supplies the ViewGroup it is
         * shown in.
         */
        void setPlayer(VHLivePlayer player);

        boolean canPlay();

        ViewGroup getPlayerContainer();

        void updateLiveStatus(LiveStatus status);
    }

    public interface LivePlayContractView extends Presenter {
        boolean resumePendingStart();

        /**
         * Links the overlay controls to this presenter so results such as follow outcomes can
         * reach them.
         */
        void bindView(LivePlayerControlView controlView);

        void enterRoom(LiveModel model);

        void setLiveModel(LiveModel model);

        void checkFollowStatus(int type, String id);

        void followIdol(int type, LiveModel model);

        void followIdolById(int type, String id);

    }


    /**
     * Controls shown over the player. setPresenter hands over the LiveBindView that sends the chat
     * messages and likes.
     */
    public interface LivePlayerControlView {

        void setPresenter(LiveBindView presenter);

        void appendMessage(LiveMessage message);

        void setOnlineCount(int count);

        void onFollowResult(boolean success);

        void onFollowStatus(Map<String, Boolean> followStatus);

        void showReconnect(boolean show);

        void showLikes(int count);

        void onFollowByIdResult(boolean success);

        void setBanned(boolean banned);
    }

    public interface LiveBindView {

        void sendChatMessage(String text);

        void resumePlay();

        void unbind();

        void sendLike(int count);
    }

    /**
     * Declares no methods.
     */
    public interface LiveEmptyView {

    }

}
