/*
 * Uploads a patient's files: the presenter takes a patient id and a list of file strings. The view
 * gets back a list of strings on success, or a failure callback.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

public interface MiInsepectionContract {

    interface Presenter extends BasePresenter {

        void getUploadToken(String patientId, List<String> files);
    }

    interface IView extends IBaseView {

        void getUploadSuccess(List<String> uploadFiles);

        void getUploadFailure();
    }
}
