/*
 * Defines the add and edit address screen. The presenter loads the region picker data and adds,
 * updates or deletes an address. Each request reports back to the view through a matching success
 * or failure callback.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallReceiveAddress;

import java.util.HashMap;
import java.util.List;

public interface MallAddressAddAndEditContract {

    interface IView {

        void getPickerDataFailure();

        void getPickerDataSuccess(List<MallCityData> data);

        void addRecieverAddressFailureView(String msg);

        void addRecieverAddressSuccessView(MallReceiveAddress data);

        void updateAddresssFailureView(String msg);

        void updateAddresssSuccessView(MallReceiveAddress data);

        void deleteRecieverAddressFailureView(String msg);

        void deleteRecieverAddressSuccessView();
    }

    interface Presenter extends BasePresenter {
        void getPickerData();

        /**
         * Params is a raw HashMap, so the caller alone decides which keys are sent.
         */
        void addRecieverAddress(HashMap params);

        void updateAddresss(String addressId, HashMap params);

        void deleteRecieverAddress(String addressId);
    }
}
