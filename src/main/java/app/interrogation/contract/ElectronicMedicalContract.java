package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;

/**
 * 电子处方单
 */
public interface ElectronicMedicalContract {

    public interface ElectronicMedicalView extends LoadingView {

        /** The record loaded by its consultation (loadPrescription). */
        void onDetailsRetrieved(ElectronicMedicalDetails details);

        /** The record loaded by its code (loadPrescriptionDetail). */
        void onDetailsLoaded(ElectronicMedicalDetails details);

        void onPrescriptionLoaded(ElectronicMedicalPrescriptionDrugInfo prescription);

        void onNetworkError();

        void onEmailSent();

        void onDeleteSuccess();
    }

    public interface ElectronicMedicalPresenter extends Presenter {
        /** The record of the consultation askId, then its prescribed drugs. */
        void loadPrescription(String askId);

        /** The record with the code bizCode, then the drugs of the consultation askId. */
        void loadPrescriptionDetail(String askId, String bizCode);

        /** Mails the record's PDF. */
        void savePrescription(String bizCode, String email);

        void removePrescription(String medicalHistoryCode);
    }
}
