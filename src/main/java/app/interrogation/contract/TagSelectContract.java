/*
 * Declares a screen that uploads photos for a named patient, and the view is told the resulting
 * addresses or the failure.
 */
package app.interrogation.contract;

import app.base.presenter.Presenter;
import app.base.ui.LoadingView;

import java.util.List;

/**
 * 问诊标签
 */
public interface TagSelectContract {

    public interface TagSelectView extends LoadingView{
        void onImagesUploaded(List<String> urls);

        void onImageUploadFailed();
    }

    public interface TagSelectPresenter extends Presenter {

        void uploadPhotos(String patientName, List<String> urls);
    }
}
