/*
 * Pairs a doctor-list view with its presenter: listDoctorForInterrogation takes a coupon-use bean
 * plus an isMore flag, and the view answers with success carrying that flag, failure with a
 * message, or a load-more switch.
 */
package com.ralvonia.coupon.contract;

import com.ralvonia.coupon.model.GetUseJsonBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorList;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.main.ui.base.IBaseView;

public interface AskCouponDoctorContract {
    interface IView extends IBaseView {
        void viewDoctorListAllSuccess(boolean isMore, DoctorList doctorList);

        void viewDoctorListAllFailure(String message);

        void enableLoadMore(boolean isEnable);
    }

    interface Presenter extends BasePresenter {
        void listDoctorForInterrogation(boolean isMore, GetUseJsonBean useBean);
    }
}
