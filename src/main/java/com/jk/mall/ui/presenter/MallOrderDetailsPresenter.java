/*
 * Fetches one order's details for the logged-in user and hands either the result or the error
 * message to the view. The request is kept in a CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.app.Activity;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallOrderDetailsContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 实现订单详情的 Presenter
 *
 */
public class MallOrderDetailsPresenter implements MallOrderDetailsContract.Presenter {

    private MallOrderDetailsContract.IView view;

    private CompositeSubscription subscriptions;

    public MallOrderDetailsPresenter(MallOrderDetailsContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * 获取订单详情
     *
     * @param activity 内容页面
     * @param orderId  订单id
     */
    @Override
    public void getOrderDetails(Activity activity, String orderId) {
        // Returns silently without a login or user info, so neither view callback fires.
        if (!AccountService.getInstance().isLogin() || AccountService.getInstance().getUserInfo() == null) {
            return;
        }
        // The order is looked up under the current account's user id, read again from
        // AccountService when the request is built.
        subscriptions.add(MallAddressService.getOrderBJApi()
                .getOrderDetail(orderId, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MallOrderDetailInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Base CallBack handling runs first; the view then gets the Throwable's
                        // message, which can be null.
                        view.viewGetOrderDetailsFail(e.getMessage());
                    }

                    @Override
                    public void onNext(MallOrderDetailInfo orderDetailInfo) {
                        view.viewGetOrderDetailsSuccess(orderDetailInfo);
                    }
                }));
    }

    private Subscription countdownSubscription;

}
