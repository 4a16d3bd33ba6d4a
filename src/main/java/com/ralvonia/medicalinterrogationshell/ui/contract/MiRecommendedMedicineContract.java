/*
 * Defines the MVP contract for a paged, keyword-searchable prescription list. The presenter
 * fetches pages, checks whether one row can be applied and copies a row. The view receives the
 * list, per-row check results and doctor-disabled messages.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface MiRecommendedMedicineContract {
    interface Presenter extends BasePresenter {
        void getPrescriptionList(String doctorId, int status, int pageIndex, String keyWord, boolean isFirst, int patientType);
        /**
         * The same ListInfo and position pair also appears in checkApplyConditionSuccess and
         * showOfflineDialog, so an implementation can pass back the exact row it checked.
         */
        void checkApplyCondition(MiRecommendedMedicineUsedList.ListInfo prescriptionBean, int position);
        void copyPrescription(MiRecommendedMedicineUsedList.ListInfo prescriptionBean);
    }

    interface IView {
        void getPrescriptionListSuccess(MiRecommendedMedicineUsedList prescriptionBean);
        void getPrescriptionListFailure();
        void checkApplyConditionSuccess(MiRecommendedMedicineUsedList.ListInfo prescriptionBean, int position);
        void showOfflineDialog(MiRecommendedMedicineUsedList.ListInfo prescriptionBean, int position, String msg);
        void iViewCopyPrescriptionSuccess(String ailmentId, MiRecommendedMedicineUsedList.ListInfo  prescriptionBean);
        void showDoctorDisableToast(String toast);
        void showDoctorDisableContinuedDialog(String content);
    }
}
