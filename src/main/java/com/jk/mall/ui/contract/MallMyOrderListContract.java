/*
 * Defines a paged order list. The presenter takes status, page number, page size, keyword and
 * isHtmlOrder, all as strings. The view gets the page's items, or a failure that carries no
 * message.
 */
package com.jk.mall.ui.contract;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.jk.mall.model.MallOrderItem;
import com.jk.mall.ui.base.IBaseView;

import java.util.List;

/**
 * des:配送服务／自提服务／订单
 */
public interface MallMyOrderListContract {

    interface IView extends IBaseView {

        void viewGetOrderListSuccess(List<MallOrderItem> result);

        void viewGetOrderListFailure();
    }

    interface Presenter extends BasePresenter {

        void getOrderList(String orderStatus, String pageNum, String pageSize, String keyWord, String isHtmlOrder);
    }
}
