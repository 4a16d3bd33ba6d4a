/*
 * Contract between an address screen and its presenter for adding, updating and deleting an
 * address. The presenter takes every field as a String and answers through Callback, which has one
 * success and one failure method per operation.
 */
package user.login.contract;

import app.login.presenter.BasePresenter;

import com.ralvonia.bj.user.model.UserAddressAdd;

/**
 * Adding, editing and deleting a delivery address.
 */
public interface AddressAddView {
    interface Callback {
        /**
         * Only a successful add returns a model; update and delete report a message string.
         */
        void addRecieverAddressSuccessView(UserAddressAdd addressAdd);

        void addRecieverAddressFailureView(String errMsg);

        void updateAddresssSuccessView(String msg);

        void updateAddresssFailureView(String errMsg);

        void deleteRecieverAddressSuccessView(String msg);

        void deleteRecieverAddressFailureView(String errMsg);
    }

    interface Presenter extends BasePresenter {
        void saveAddress(String loginName, String isDefaultAddress, String recieverName, String province, String city,
                         String area, String detailAddress, String contacePhone, String versionCode, String appSecret);

        void updateAddress(String loginName, String isDefaultAddress, String addressId, String recieverName,
                           String province, String city, String area, String detailAddress, String contacePhone,
                           String wholeAddress, String timestamp, String deviceType, String versionCode, String appSecret);

        /**
         * Delete takes a token instead of the loginName and appSecret that save and update take.
         */
        void deleteAddress(String addressId, String timestamp, String deviceType, String token);
    }
}
