/*
 * Groups the interfaces between the live room screen and its presenters. Presenter loads a
 * LiveModel, starts playback and follows doctors, and MessagePresenter sends chat and hearts and
 * refreshes. MessageView receives messages, follow results and people counts, and LiveView hosts
 * the player and reflects the LiveStatus. Presenter.bindMessageView and
 * MessageView.bindMessagePresenter link the chat side in both directions.
 */
package com.ralvonia.live.contract;

import android.view.ViewGroup;

import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.model.LiveModel;
import com.ralvonia.live.model.LiveStatus;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.progressbar.interfaces.IProgressView;
import com.pelvador.lss.play.VHLivePlayer;

public class LiveActivityContract {

    public interface Presenter extends BasePresenter {

        void setLiveModel(LiveModel liveModel);

        void init(LiveModel liveModle);

        boolean startPlayerIfNeed();

        void followDoctor(String doctorId);

        void unFollowDoctor(String doctorId);

        void bindMessageView(MessageView liveMessageView);
    }

    public interface MessagePresenter {

        void sendMessage(String message);

        void sendHeart(int heartNumber);

        void refresh();

        void unbind();
    }

    public interface MessageView {

        void receiveMessage(LiveMessage liveMessage);

        void onFollowDoctor(boolean success);

        void onUnFollowDoctor(boolean success);

        void bindMessagePresenter(MessagePresenter presenter);

        void playLikeAnim(int heartNumber);

        void showRefresh(boolean isShow);

        void disableChat(boolean message);

        void showPeopleCount(int number);
    }

    /**
     * Extends IProgressView, so the live screen also takes the loading, empty and error states.
     */
    public interface LiveView extends IProgressView {

        public void setPlayer(VHLivePlayer player);

        public ViewGroup getLiveContainer();

        void adapterState(LiveStatus liveStatus);

        boolean visible();
    }

    /**
     * StateInterface declares no methods.
     */
    public interface StateInterface {

    }
}
