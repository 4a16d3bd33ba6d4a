/*
 * Implements the presenter contract with only an empty onUnSubscribe and no state.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallMedicineInformationContract;

/**
 * 用药信息页面
 */
public class MallMedicineInformationPresenter implements MallMedicineInformationContract.Presenter {

    @Override
    public void onUnSubscribe() {
    }
}
