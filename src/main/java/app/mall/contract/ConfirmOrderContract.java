/*
 * Links order confirmation: the presenter submits an order with address, hospital code, invoice
 * JSON text, remark and phone, and a loading-capable view then shows the order items or an empty
 * placeholder.
 */
package app.mall.contract;

import app.base.presenter.Presenter;
import app.mall.loading.LoadingView;

import com.jk.mall.model.MallOrderItem;

import java.util.List;

public interface ConfirmOrderContract {
    interface ConfirmOrderPresenter extends Presenter {
        void submitConfirmOrder(String addressId, String hospitalCode, String invoiceJsonString, String remark, String phone);//提交确认订单

    }

    /**
     * @title :显示数据、或者占位图
     */
    interface ConfirmOrderView extends LoadingView {
        void showOrderItems(List<MallOrderItem> items);

        void showEmptyItems();
    }
}
