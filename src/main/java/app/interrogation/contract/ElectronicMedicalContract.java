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

        void showDetails(ElectronicMedicalDetails details);

        void showDone();
        void showHidden();
        void showCancel();

        void showEmpty();

        void showError();

        void showPrescription(ElectronicMedicalPrescriptionDrugInfo prescription);

        void showRecordList();

        void showSaved();

        /**
         * Takes the same ElectronicMedicalDetails type as showDetails.
         */
        void showDetailsAgain(ElectronicMedicalDetails details);
    }

    public interface ElectronicMedicalPresenter extends Presenter {
        void loadDetails(String mobile);

        void loadImages(String orderId);

        /**
         * cardImage and imageId are both Strings, so swapping them still compiles.
         */
        void loadPrescription(String cardImage, String imageId);

        void loadRecord(String interrogationId, String doctorId);
    }
}
