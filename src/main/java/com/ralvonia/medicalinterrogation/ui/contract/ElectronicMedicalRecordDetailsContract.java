/*
 * MVP contract for an electronic medical record detail page. The presenter loads a record by askId
 * or by recordCode and status, deletes it and sends it by email. The view has a success and a
 * failure callback for each result: detail by askId, detail by code, prescription drugs, delete
 * and email.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface ElectronicMedicalRecordDetailsContract {
    /**
     * The view declares both detail-by-askId and prescription-drug callbacks, so the
     * implementation decides which pair a load answers with.
     */
    interface IView extends IBaseView {

        /** 
        * @description 查询电子病历详情根据askId成功
        * @param electronicMedicalDetails
        */ 
        void viewGetElectronicMedicalDetailByAskIdSuccess(ElectronicMedicalDetails electronicMedicalDetails);

        /**
        * @description 查询电子病历详情根据askId失败
        */
        void viewGetElectronicMedicalDetailByAskIdFailure();

        /**
        * @description 查询电子病历详情根据recordCode成功
        * @param electronicMedicalDetails
        */
        void viewGetElectronicMedicalDetailByCodeSuccess(ElectronicMedicalDetails electronicMedicalDetails);

        /**
         * @description 查询电子病历详情根据recordCode失败
         */
        void viewGetElectronicMedicalDetailByCodeFailure();

        /**
        * @description 删除失败
        */
        void deleteFailure();

        /** 
        * @description 删除成功
        */ 
        void deleteSuccess();

        /**
        * @description 查询电子病历单失败
        */
        void viewGetElectronicMedicalDrugFailure();

        /**
        * @description 查询电子病历单成功
        * @param electronicMedicalPrescriptionDrugInfo
        */
        void viewGetElectronicMedicalDrugSuccess(ElectronicMedicalPrescriptionDrugInfo electronicMedicalPrescriptionDrugInfo);
        /**
        * @description 发送邮箱成功
        */
        void viewSendEmailSuccess();

        /**
        * @description 发送邮箱失败
        */
        void viewSendEmailFailure();

    }

    /**
     * Each method returns nothing, and every outcome reaches the view only through its callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
        * @description 删除病历或单子
        * @param askId
        */
        void delete(String askId);

        /**
        * @description 查询电子病历详情根据askId
        * @param askId
        */
        void getElectronicMedicalDrugByAskId(String askId);

        /**
        * @description 查询电子病历详情根据recordCode
        * @param recordCode, status
        */
        void getElectronicMedicalDrugByCode(String recordCode, String status);

        /**
        * @description 发送邮箱
        * @param email, recordCode
        */
        void sendEmail(String email, String recordCode);
    }
}
