/*
 * Declares a consultation history screen with three operations: paged history for a doctor and
 * patient, the doctor's latest interrogation, and deleting chosen consultations. Each operation
 * has a success callback and a failure callback on the view.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;

import java.util.List;

public interface ConsultHistoryContract {
    public interface ConsultHistoryView {
        void showHistory(List<ConsultHistoryDetail> consultHistoryDetails);

        void onHistoryFailed();

        void showLatest(JKIMLatestInterrogation latest);

        void onLatestInterrogationFailed();

        /** The selected consultations were deleted. */
        void onAsksSubmitted();

        void onAsksSubmitFailed();
    }

    public interface ConsultHistoryPresenter extends Presenter {
        void loadHistory(String doctorId, String patientId, int page, int pageSize, boolean needProgress);

        /**
         * Takes only the doctor id, while InterrogationContract's call of the same name also takes
         * a patient id.
         */
        void loadLatestInterrogation(String doctorId);

        /** Deletes the patient's consultations askingIds. */
        void submitAsks(String patientId, List<String> askingIds);
    }
}
