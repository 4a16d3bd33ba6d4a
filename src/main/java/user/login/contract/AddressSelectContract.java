/*
 * Contract between the address list screen and its presenter: the presenter fetches addresses for
 * a login name along with the signing inputs, and the view shows either a message or the resulting
 * MallAddress list.
 */
package user.login.contract;

import com.jk.mall.model.MallAddress;

import java.util.List;

import app.login.presenter.BasePresenter;

public interface AddressSelectContract {

    // address list view
    interface AddressListView
    {
        void showMessage(String msg);
        void showAddressList(List<MallAddress> turnsReturnAddress);
    }

    // address presenter
    interface AddressSelectPresenter extends BasePresenter
    {
        /**
         * appSecret is used to sign loginName, timestamp and versionCode, as AddressPresenter
         * does.
         */
        void fetchAddressList(String loginName, String timestamp, String versionCode, String appSecret);
    }
}
