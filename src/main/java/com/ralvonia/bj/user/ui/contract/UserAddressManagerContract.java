/*
 * Pairs a view that receives the address list or an error message with a presenter that requests
 * receiving addresses by login name, timestamp, version code and sign.
 */
package com.ralvonia.bj.user.ui.contract;

import com.jk.mall.model.MallAddress;
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter;

import java.util.List;

public interface UserAddressManagerContract
{
    interface IView
    {
        void getRecieverAddressSuccess(List<MallAddress> list);

        void getRecieverAddressError(String error);
    }

    interface Presenter extends UserIBasePresenter
    {
        void getRecieverAddress(String loginName, String timestamp, String versionCode, String sign);
    }
}
