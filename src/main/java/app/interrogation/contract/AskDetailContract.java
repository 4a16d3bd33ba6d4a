package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.MiAskDetail;

/**
 * 问题详情
 */
public interface AskDetailContract {

    public interface AskDetailView extends LoadingView {
        void showAskDetail(MiAskDetail detail, boolean scrollTop);

        void onAskDetailFailed();

        /** The ask was cancelled. */
        void onRecordDeleted();

        /** Cancelling was refused (30003: the doctor is already seeing the patient). */
        void showDeleteForbidden(String msg);

        void onDeleteFailed(String msg);
    }

    public interface AskDetailPresenter extends Presenter {
        /**
         * Cancels the ask with the doctor (the cancel request takes the doctor id).
         */
        void deleteRecord(String doctorId);

        void loadAskDetail(String askId, String doctorId, String patientId, boolean needProgress);
    }
}
