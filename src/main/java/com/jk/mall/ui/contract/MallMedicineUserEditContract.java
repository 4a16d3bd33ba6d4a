/*
 * Defines the screen that adds or edits a medicine user. The presenter loads patient records and
 * saves new or edited JKMedicineUser entries, reporting through view callbacks.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.model.MallSureContent;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

public interface MallMedicineUserEditContract {

    interface IView extends IBaseView {
        void viewGetPatientRecordSuccess(List<MallPatientRecord> result);

        void viewAddPatientsSuccess(JKMedicineUser patientsBean);

        void viewEditPatientsSuccess(JKMedicineUser patientsBean);

        void viewGetPatientRecordFailure(Throwable throwable);
    }

    interface Presenter extends BasePresenter {
        void getPatientRecords();

        void addMedicineUser(JKMedicineUser medicineUser);

        void editMedicineUser(JKMedicineUser editData);

        /**
         * Unlike the other presenter calls, this returns its result directly as a CharSequence
         * instead of through a view callback.
         */
        CharSequence getHealthInfoString(List<MallSureContent> sureHealths);
    }
}
