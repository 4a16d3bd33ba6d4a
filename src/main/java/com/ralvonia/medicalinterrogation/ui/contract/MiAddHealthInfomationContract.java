/*
 * Defines the presenter and view roles for adding a patient's health information. The presenter
 * loads two sets of common input tags by record id and saves a PatientRecord through two separate
 * update calls. The view receives a success callback and a failure callback for each of these four
 * requests, and the tag lists come back as lists of CommonInputTags.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface MiAddHealthInfomationContract {

    interface Presenter extends BasePresenter {

        void getCommonInputTags(String recordId);

        void getBirthStateCommonInputTags(String recordId);

        void updateMedicalRecord(PatientRecord request);

        void updateRecord(PatientRecord request);
    }

    interface IView extends IBaseView {

        void getCommonInputTagsSuccess(List<CommonInputTags> commonInputTagses);

        void getCommonInputTagsFailure();

        void updateMedicalRecordSuccess();

        void updateMedicalRecordFailure();

        void updateRecordFailure();

        void updateRecordSuccess();

        void getBirthStateCommonInputTagsSuccess(List<CommonInputTags> commonInputTagses);

        void getBirthStateCommonInputTagsFailure();
    }
}
