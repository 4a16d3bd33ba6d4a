/*
 * Declares a screen whose presenter loads a patient's uploaded information for an ask id. The view
 * shows that information and is also told when loading ends.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;

/**
 * 获取患者上传信息
 */
public interface PatientUploadContract {

    public interface PatientUploadView extends LoadingView {
        void onUploadedInfoLoaded(PatientUploadedInfo uploadedInfo);
        void onLoadComplete();
    }

    public interface PatientUploadPresenter extends Presenter {
        void loadUploadedInfo(String askId);
    }
}
