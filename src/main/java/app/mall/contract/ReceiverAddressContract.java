/*
 * The presenter adds, updates and deletes addresses and loads the three-level region picker data.
 * The view gets success or failure for each, with the saved address on add and update.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallReceiveAddress;

import java.util.HashMap;
import java.util.List;

public interface ReceiverAddressContract {
    interface ReceiverAddressPresenter extends Presenter {
        /**
         * Takes a raw HashMap, so field keys and value types are not checked at compile time;
         * updateAddress does the same.
         */
        void submitAddressForm(HashMap map);//提交添加的地址

        void updateAddress(String addressId, HashMap map);//更新用户地址

        void loadPickerData();//加载三级联动数据

        void deleteAddress(String addressId);//删除地址（根据用户地址id）
    }

    interface ReceiverAddressView {
        void addRecieverAddressSuccessView(MallReceiveAddress mallReceiveAddress);

        void addRecieverAddressFailureView(String message);

        void deleteRecieverAddressSuccessView();

        void deleteRecieverAddressFailureView(String message);

        void updateAddresssSuccessView(MallReceiveAddress mallReceiveAddress);

        void updateAddresssFailureView(String message);

        void getPickerDataSuccess(List<MallCityData> list);

        void getPickerDataFailure();
    }
}
