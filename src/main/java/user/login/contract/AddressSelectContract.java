package user.login.contract;

import com.ralvonia.bj.user.model.UserAddress;

import java.util.List;

import app.login.presenter.BasePresenter2;

public interface AddressSelectContract {

    // address list view
    interface AddressListView
    {
        void showMessage(String msg);
        void showAddressList(List<UserAddress> turnsReturnAddress);
    }

    // address presenter
    interface AddressSelectPresenter extends BasePresenter2
    {
        void fetchAddressList(String loginName, String timestamp, String versionCode, String appSecret);
    }
}
