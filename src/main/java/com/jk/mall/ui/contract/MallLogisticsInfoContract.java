/*
 * Defines loading logistics by express order id and applyId. The view gets either the
 * MallLogisticsInfo result or an error message.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallLogisticsInfo;

public interface MallLogisticsInfoContract {

    interface IView {
        void getLogisticsListSuccess(MallLogisticsInfo result);

        void getLogisticsListFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void getLogisticsList(String expressOrderId, String applyId);
    }
}
