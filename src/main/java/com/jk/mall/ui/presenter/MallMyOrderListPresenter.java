/*
 * Loads one page of the user's order list and reports it to the view; the request goes into a
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.jk.mall.model.MallOrderItem;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallMyOrderListContract;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MallMyOrderListPresenter implements MallMyOrderListContract.Presenter {

    private MallMyOrderListContract.IView view;

    private CompositeSubscription subscriptions;

    public MallMyOrderListPresenter(MallMyOrderListContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getOrderList(String userid, String page, String platform, String search, String tagId) {
        // All five arguments are passed through unchanged as strings, and the response goes
        // through Pretreat.pretreat before the callback sees it.
        subscriptions.add(MallAddressService.getOrderBJApi()
                .newOrderList(userid, page, platform, search, tagId)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<MallOrderItem>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base CallBack handles the Throwable, the view is told of the
                        // failure with no error detail.
                        view.viewGetOrderListFailure();
                    }

                    @Override
                    public void onNext(List<MallOrderItem> mallOrderItems) {
                        view.viewGetOrderListSuccess(mallOrderItems);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
