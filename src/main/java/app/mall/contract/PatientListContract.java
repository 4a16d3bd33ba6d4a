/*
 * The presenter loads the patient list, sets a default patient and deletes patients by id. The
 * loading-capable view receives the list or a message, an image recognition result, and the
 * outcome of setting a default.
 */
package app.mall.contract;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPicCheckResult;

import java.util.List;

public interface PatientListContract {
    interface PatientListPresenter extends Presenter {
        /**
         * @title: 获取就诊人列表
         */
        void loadPatientList();

        /**
         * @title: 设置默认就诊人
         */
        void setDefaultPatient(String patientId);

        /**
         * @title: 删除就诊人
         */
        void deletePatient(String patientId);

    }

    interface PatientListView extends LoadingView {
        /**
         * @title: 获取就诊人、图片识别
         */
        void viewGetPatientsSuccess(List<JKMedicineUser> patientList);

        void viewGetPatientsFailure(String msg);

        /**
         * Delivers the message, the recognition result and the image path together, so the view
         * can match a result to its picture.
         */
        void viewPicCheckResultSuccess(String msgEntity, MallPicCheckResult result, String imgPath);

        /**
         * @title: 设置默认就诊人
         */
        void viewSetPatientsDefaultSuccess(String patientId);

        /**
         * No delete callback exists here, unlike the set-default pair above.
         */
        void viewSetPatientsDefaultFailure(String msg);

    }
}
