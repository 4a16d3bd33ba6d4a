/*
 * Declares the consultation chat screen. The presenter sends IM messages, reads the doctor's
 * thank-you switch, checks whether a consultation can be continued, loads recommended doctors and
 * the latest interrogation, and submits a follow-up question. The view receives these results, or
 * an error, a tip or a request to pay.
 */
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
        /** Whether the doctor takes thank-you notes. */
        void onMindSwitchLoaded(Boolean enabled);

        /**
         * Carries an askId beside the response, while onContinueAskFailed carries neither.
         */
        void onContinueAskChecked(String askId, ContinueAskCheckResponse response);

        void onContinueAskFailed();

        void onRecommendDoctorsLoaded(RecommendDoctorList doctorList);

        void onLatestInterrogationLoaded(JKIMLatestInterrogation latest);

        /** The question submitted to continue the consultation. */
        void onInterrogationInfoLoaded(InterrogationInfo interrogation);

        /**
         * Gets the ask id, fee and patient id, all as strings, including the fee.
         */
        void goToPay(String askId, String askFee, String patientId);

        void showErrorMessage(String message);

        void showTip(String message);
    }

    public interface InterrogationPresenter extends Presenter {
        void sendMessage(JKIMMessage message);

        void loadDoctorMindSwitch(String doctorId);

        void checkContinueAsk(String askId, String doctorId, String patientId);

        /**
         * notShowDoctorIds is a single string, not a list.
         */
        void loadRecommendDoctors(String notShowDoctorIds, String questionId);

        /**
         * Takes both doctor and patient ids, while ConsultHistoryContract's call of the same name
         * takes only the doctor id.
         */
        void loadLatestInterrogation(String doctorId, String patientId);

        void submitQuestion(String askId, String patientId);
    }
}
