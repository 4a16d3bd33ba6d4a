/*
 * Defines a medicine lookup by text. The view gets either data, an empty state or a failure
 * message.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallQuickBuyMedicineBean;

/**
 * des:搜索药品
 */
public interface MallQuickBuyMedicineContract {

    interface IView {

        void setMallQuickBuyMedicineDataView(MallQuickBuyMedicineBean data);

        void setMallQuickBuyMedicineEmptyDataView();

        void setMallQuickBuyMedicineFailureView(String str);
    }

    interface Presenter extends BasePresenter {

        void medicineInfo(String str);
    }
}
