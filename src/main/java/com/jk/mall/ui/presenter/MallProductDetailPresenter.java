/*
 * Implements the product detail contract with only an empty onUnSubscribe.
 */
package com.jk.mall.ui.presenter;

import com.jk.mall.ui.contract.MallProductDetailContract;

public class MallProductDetailPresenter implements MallProductDetailContract.Presenter {

    @Override
    public void onUnSubscribe() {
    }
}
