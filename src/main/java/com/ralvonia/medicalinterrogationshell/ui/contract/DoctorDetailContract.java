/*
 * Declares the doctor detail screen's MVP pair. The presenter's requests take a doctor id or a
 * DoctorInfo. They cover loading all data, adding and removing the doctor, sharing, coupons,
 * videos, more appraisals and starting a consultation. The view receives doctor info, appraisal
 * tags and pages, share info and interrogation info, and has a network-error callback.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract;

import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.baseview.IProgressBarControl;

import java.util.List;

public interface DoctorDetailContract {
    interface View extends IProgressBarControl {
        void displayDoctorInfo(DoctorInfo doctorInfo);

        void startQuestionDetail(String doctorId);

        void hasDoctorCoupon(boolean hasCoupon);

        /**
         * Add and remove outcomes are reported only as success flags, with no error message.
         */
        void addDoctor(boolean success);

        void removeDoctor(boolean success);

        void refreshAppraiseTab(List<TagNumByDoctorIdInfo> tagsInfoList);

        void refreshUserEvaluateUI(AppraisesInfoList appraisesInfoList);

        void loadMoreUserEvaluateUI(AppraisesInfoList appraisesInfoList);

        void enableLoadMore(boolean isLoadAllData);

        void netWordError();

        void gotoAsk();

        void showShareWindow(ShareInfo info);

        void onViewVideoBtnVisible(boolean visible);

        void syncInterrogationInfo(InterrogationInfo interrogationInfo);
    }

    interface Presenter extends BasePresenter {
        void initAllData(String doctorId);

        void removeDoctor(String doctorId, String from);

        void addDoctor(String doctorId, String from);

        void refreshInterrogation(DoctorInfo doctorInfo);

        void loadMoreAssessment(String mDoctorId);

        void interrogation(DoctorInfo doctorInfo, String doctorId, boolean isUseActivityRoom);

        void queryDoctorShareInfo(DoctorInfo doctorInfo);

        void getDoctorCoupon(String doctorId);

        void getVideoList(String doctorId);

        /**
         * The only presenter member that returns data directly instead of leaving the result to a
         * view callback.
         */
        List<HelpXinJiangJourney> getHelpXinJiangJourneys();
    }
}
