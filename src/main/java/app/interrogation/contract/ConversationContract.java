package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.obnolix.bean.JKIMUIConversation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;

import java.util.List;

/**
 * 我的医生：会话（问诊状态）与医生列表
 */
public interface ConversationContract {

    public interface ConversationView extends VisibilityListener {
        /**
         * The doctor's consultation state was closed on the server (doctor removed from the list).
         */
        void onConversationLoaded(JKIMUIConversation conversation);

        /**
         * A submitted draft consultation: its problem page.
         */
        void openDraftChat(String problemId);

        void openChatPage(JKIMUIConversation conversation);

        /**
         * openDetailPage gets the doctor, the consultation and the conversation, in that order.
         */
        void openDetailPage(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMUIConversation conversation);

        void onLoadError(String message);

        void onDoctorsLoaded(List<MyDoctorInfo> myDoctorInfos);
    }

    public interface ConversationPresenter extends Presenter {
        /**
         * Closes the consultation state of the doctor for the patient.
         */
        void refreshDoctorStatus(String doctorId, String patientId, JKIMUIConversation conversation);

        void loadConversation(String doctorId, String patientId, JKIMUIConversation conversation);

        /**
         * Like loadConversation, but decides by the IM history stored for the doctor.
         */
        void loadConversationDetails(String doctorId, String patientId, JKIMUIConversation conversation);

        void loadMyDoctors(String patientId);
    }
}
