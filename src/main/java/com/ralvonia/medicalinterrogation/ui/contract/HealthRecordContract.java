package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.mvp.presenter.BasePresenter;

public interface HealthRecordContract {
    /**
     * Default-record success carries no data. Record data reaches the view through viewUpdateUi or
     * viewGetRecordDetailsByArchiveIdSuccess. Only the recent-check failure passes a Throwable.
     */
    interface IView {

        /** 
        * @description 获取默认就诊人信息成功
        */ 
        void viewgetDefaultRecordDetailSuccess();

        /**
        * @description 获取默认就诊人信息失败
        */
        void viewgetDefaultRecordDetailFailure();

        /**
        * @description 更新UI
        * @param patientRecord
        */
        void viewUpdateUi(PatientRecord patientRecord);

        /**
        * @description 设置选中默认档案
        * @param patientRecord, i
        */
        void setDefaultRecord(PatientRecord patientRecord, int i);

        /**
        * @description 获取就诊人详情
        * @param patientRecord
        */
        void viewGetRecordDetailsByArchiveIdSuccess(PatientRecord patientRecord);

        /**
        * @description 获取就诊人详情失败
        */
        void viewGetRecordDetailsByArchiveIdFailure();

        /**
        * @description 获取最近检查信息成功
        * @param miCheckTime
        */
        void viewGetRecentCheckInfoSuccess(MiCheckTime miCheckTime);
        /**
        * @description 获取最近检查信息失败
        * @param throwable
        */
        void viewGetRecentCheckInfoFail(Throwable throwable);
    }

    /**
     * getPatientRecordDetailView takes accountId and isRefresh. getRecentCheckInfo takes a userId.
     */
    interface Presenter extends BasePresenter {

        /**
        * @description 获取默认就诊人信息
        */
        void getDefaultPatientRecord();

        /**
        * @description 获取患者档案信息，并更新ui
        * @param accountId, isRefresh
        */
        void getPatientRecordDetailView(String accountId, boolean isRefresh);

        /**
        * @description 获取最近信息
        * @param userId
        */
        void getRecentCheckInfo(String userId);
    }
}
