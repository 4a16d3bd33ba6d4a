/*
 * Defines the MVP contract for medication suggestions. The presenter looks them up by doctor id
 * together with either a record id or a patient id. The view receives a list of
 * MutUseMedicinalBean, doctor info, a batch code and navigation requests.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.mvp.presenter.BasePresenter;

import java.util.List;

public interface UseMedicinalContract {
    interface Presenter extends BasePresenter {
        void getUseMedSuggestionByDoctorId(String doctorId, String recordId);

        void getUseMedSuggestion(String doctorId, String patientId);
    }

    interface IView {
        void viewGetUseMedSuggestionSuccess(List<MutUseMedicinalBean> list);

        void viewGetUseMedSuggestionFail(String msg, boolean isErrorFinish);

        void viewCompleteDoctor(DoctorInfo datas);

        void viewOpenDoctorDetail(String doctorId);

        void viewSetBatchCode(String batchCode);
    }

    interface IAdapterListener {
        void viewOpenPrescriptionDetailActivity(String doctorId, String refsRecordId, String recordId, String orderId);
    }

    /**
     * Adds opening the sub-record screen by recordId to the prescription detail navigation
     * inherited from IAdapterListener.
     */
    interface IUseMedicinalAdapterListener extends IAdapterListener {
        void viewOpenMutSubUseMedicinalActivity(String recordId);
    }
}
