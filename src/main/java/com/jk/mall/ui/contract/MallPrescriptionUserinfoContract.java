/*
 * Defines prescription user selection. The presenter lists patients, uploads a prescription image
 * and sets a default patient.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPicCheckResult;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

public interface MallPrescriptionUserinfoContract {

    interface IView extends IBaseView {

        void viewGetPatientsSuccess(List<JKMedicineUser> jkMedicineUsers);

        void viewGetPatientsFailure(String msg);

        /**
         * One callback returns the prescription URL together with the check result and a failure
         * message.
         */
        void viewPicCheckResultSuccess(String prescriptUrl, MallPicCheckResult checkResult, String failMessage);

        void viewSetPatientsDefaultSuccess(String medicineUserId);

        void viewSetPatientsDefaultFailure(String msg);


    }

    interface Presenter extends BasePresenter {

        void getPatients();

        void uploadPic(String prescriptUrl);

        void setpatientDefault(String medicineUserId);

    }
}
