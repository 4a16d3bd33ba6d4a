/*
 * Contract for choosing a doctor. The presenter loads departments, loads doctor lists per
 * department, and submits a question with a patient record, liked doctors, the chosen doctor and a
 * list of strings. The view receives lists, load-more switches, a department dialog, failures with
 * messages, and outcomes such as starting a chat, starting payment with an order form id, an ask
 * dialog or a toast.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface DoctorSelectContract {

    interface IView extends IProgressBarControl {

        /**
         * isRefresh is the same flag getDoctorList takes, and it comes back with both a list and a
         * failure.
         */
        void updateDoctorList(List<DoctorInfo> doctorList, boolean isRefresh);

        void setLoadMoreEnable(boolean enable);

        void setLoadMoreFinished(boolean noMoreData);

        void showDepartmentDialog(List<DepartmentInfo> datas);

        void getDoctorListFail(boolean isRefresh, String errMsg);

        void startChat(InterrogationInfo interrogationResult, DoctorInfo doctorInfo);

        void showToast(String msg);

        void showAskDialog(String msg);

        void startPay(String orderFormId, DoctorInfo data, String msg);
    }

    interface Presenter extends BasePresenter {
        void loadDepartmentData();

        void submit(String content, PatientRecord record, List<String> likeDoctors, DoctorInfo doctorInfo, List<String> sdcards);

        void getDoctorList(String departmentId, boolean isRefresh);
    }

}
