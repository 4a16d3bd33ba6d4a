/*
 * Pairs an address presenter, which saves the currently selected address, with a view that
 * receives the address list, a failure message or an empty-state flag.
 */
package app.mall.contract;

import app.base.presenter.Presenter;

import com.jk.mall.model.MallReceiveAddress;

import java.util.List;

public interface AddressContract {
    interface AddressPresenter extends Presenter {
        void saveAddress(String curAddressId, boolean isCheck);//修改选中的地址、保存
    }

    interface AddressView {
        void getAddressDataErrorView(String msg);//地址查询失败

        void setRecieverAddressDataView(List<MallReceiveAddress> list);//地址查询成功

        void showEmptyAddressDataView(boolean isEmpty);//显示空地址状态页
    }
}
