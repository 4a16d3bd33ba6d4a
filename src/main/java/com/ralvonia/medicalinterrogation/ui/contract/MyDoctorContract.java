/*
 * Manages the patient's doctors and their conversations. The presenter fetches doctor info and the
 * last ask for a conversation, refreshes the doctor list and removes a doctor. The view opens the
 * chat, question detail or doctor detail screens, updates the list or shows an error message, and
 * confirms a removal with the affected conversation.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.adapter.MiPatientConversationAdapter;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface MyDoctorContract {

    interface Presenter extends BasePresenter {

        /**
         * Unlike the other requests, this one also takes a listener type declared in
         * MiPatientConversationAdapter. This lets the request report to a caller other than the
         * view.
         */
        void getDoctorInfoData(String patientId, String doctorId, JKIMConversation conversation, MiPatientConversationAdapter.GetDoctorInfoListener getDoctorInfoListener);

        void getLastAskData(String patientId, String doctorId, JKIMConversation conversation);

        void updateMyDoctorInfo(String doctorId);

        void removeDoctor(String manageId, String doctorId, JKIMConversation conversation);

        /**
         * Shares getLastAskData's arguments, so callers choose between the two by how errors
         * should be handled.
         */
        void getLastAskDataIgnoreError(String patientId, String doctorId, JKIMConversation conversation);
    }

    interface View extends IProgressBarControl {

        void consultStartChatActivity(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMConversation conversation);

        void startQuestionDetail(String askId);

        void viewRemoveDoctorSuccess(JKIMConversation conversation);

        void startDoctorDetailActivity(JKIMConversation conversation);

        void updateMyDoctorUIFailure(String errMsg);

        void updateMyDoctorUI(List<MyDoctorInfo> myDoctorInfoList);

        void startChatActivity(DoctorInfo doctorInfo, InterrogationInfo interrogationInfo, JKIMConversation conversation);
    }

}
