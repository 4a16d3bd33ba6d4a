/*
 * Declares the presenter calls for adding, deleting and updating a user's delivery address; the
 * view interface declares no callbacks.
 */
package com.ralvonia.bj.user.ui.contract;

import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter;

public interface UserAddressAddAndEditContract
{
    interface IView
    {
    }

    interface Presenter extends UserIBasePresenter
    {
        void addRecieverAddress(String loginName, String isDefaultAddress, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String versionCode, String sign);

        void deleteRecieverAddress(String loginName, String addressId, String versionCode, String sign);

        /**
         * Unlike add, update also takes the address id, a whole-address string, a timestamp and a
         * device type, and all of them are passed as strings.
         */
        void updateAddresss(String loginName, String isDefaultAddress, String addressId, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String wholeAddress, String timestamp, String deviceType, String versionCode, String sign);
    }
}
