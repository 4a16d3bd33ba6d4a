/*
 * Holds the MVP pair for loading a doctor's schedule: the presenter requests it by doctor id and
 * the view receives the wrapped plan or a failure.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import com.ralvonia.medicalinterrogation.net.model.DoctorPlanWrapperInfo;
import com.ralvonia.mvp.presenter.BasePresenter;

public class DoctorRegistrationContract {

    /**
     * Declared inside a class, so these interfaces are public and static implicitly.
     */
    public interface IPresenter extends BasePresenter {

        /**
         * @param doctorId
         * @description 获取医生排班
         */
        void getDoctorPlan(String doctorId);
    }

    public interface IView {
        /**
         * @param doctorPlanWrapperInfo
         * @description 获取医生排班成功
         */
        void getDoctorPlanSuccess(DoctorPlanWrapperInfo doctorPlanWrapperInfo);

        /**
         * @description 获取医生排班失败
         */
        void getDoctorPlanFail();
    }
}
