package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.net.model.ContinueAskCheckResponse;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.RecommendDoctorList;

public interface InterrogationContract {

    public interface InterrogationView extends VisibilityListener {
        void showDoctor(String doctorIcon);

        void showInterrogation(InterrogationInfo interrogation);

        void showStatus(String statusText);

        void showRecommend(RecommendDoctorList doctorList);

        /**
         * Boolean, not boolean: null can be passed, and unboxing it throws NullPointerException.
         */
        void showCheck(Boolean isCheckOrder);

        /**
         * Receives the doctorId separately from the ContinueAskCheckResponse.
         */
        void showContinue(String doctorId, ContinueAskCheckResponse interrogationDoctor);

        void showEmpty();

        void showSent(String interrogationId, String diseaseRemark, String type);

        void showError(String msg);

        void showLatest(JKIMLatestInterrogation latest);
    }

    public interface InterrogationPresenter extends Presenter {
        void sendMessage(JKIMMessage message);

        /**
         * isContinue is passed as a String, not a boolean.
         */
        void sendText(String interrogationId, String questionContent, String isContinue);

        void checkContinue(String doctorId, String mobile);

        void loadRecommend(String doctorType, String interrogationId);

        void loadStatus(String mobile, String diseaseId);

        void loadInterrogation(String doctorId);
    }
}
