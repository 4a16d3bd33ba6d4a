package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;

import java.util.List;

/**
 * 聊天
 */
public interface ConversationContract {

    public interface ConversationView extends VisibilityListener {
        /**
         * showDoctorInfo and showSent take the same three arguments in the same order.
         */
        void showDoctorInfo(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation jkimuiConversation);

        void showConversation(JKIMUIConversation imuiConversation);

        void showTitle(String title);

        void showSent(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation jkimuiConversation);

        void showDoctors(List<MyDoctorInfo> myDoctorInfos);

        void showStatus(String status);

        void showUnread(JKIMUIConversation imuiConversation);
    }

    public interface ConversationPresenter extends Presenter {
        void loadConversation(String doctorId);

        void sendMessage(String conversationId, String content, JKIMUIConversation jkimuiConversation);

        void sendVoice(String conversationId, String url, JKIMUIConversation jkimuiConversation);

        /**
         * Addressed by userId, while sendMessage and sendVoice take a conversationId.
         */
        void sendImage(String userId, String url, JKIMUIConversation jkimuiConversation);
    }
}
