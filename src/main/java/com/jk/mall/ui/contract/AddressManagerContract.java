/*
 * Pairs the receiving-address list view with a presenter that loads one user's addresses. Results
 * arrive as a list, an empty flag or an error description.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallReceiveAddress;

import java.util.List;

public interface AddressManagerContract {

    interface IView {
        void showEmptyAddressDataView(boolean empty);

        void setRecieverAddressDataView(List<MallReceiveAddress> data);

        void getAddressDataErrorView(String desc);
    }

    interface Presenter extends BasePresenter {

        void getRecieverAddress(String userId, boolean loading);

    }
}
