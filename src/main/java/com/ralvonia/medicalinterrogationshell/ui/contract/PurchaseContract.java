/*
 * Defines the MVP contract for a paged, keyword-searchable purchase list that arrives as a
 * MiRecommendedMedicineUsedList.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface PurchaseContract {
    interface Presenter extends BasePresenter {
        /**
         * Puts patientType before isFirst, the reverse of getPrescriptionList in
         * MiRecommendedMedicineContract, which ends with isFirst and then patientType.
         */
        void genPurchaseList(String doctorId, int status, int pageIndex, String keyWord, int patientType, boolean isFirst);
    }

    interface IView {
        void viewGenPurchaseListSuccess(MiRecommendedMedicineUsedList prescriptionBean);

        void viewGenPurchaseListFail(String msg);
    }
}
