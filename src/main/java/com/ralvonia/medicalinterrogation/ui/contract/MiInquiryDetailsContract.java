/*
 * Loads inquiry details from a list of prescription ids. On success the view receives one
 * OutPatientDetail, even though the parameter is named list, and otherwise it gets a failure
 * callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

/**
 * 问诊详情
 */
public interface MiInquiryDetailsContract {

    interface IPresenter extends BasePresenter {

        void getOutPatientList(List<String> prescriptionIds);
    }

    interface IView extends IBaseView {

        void viewGetOutPatientListSuccess(OutPatientDetail list);

        void viewGetOutPatientListFailure();
    }
}
