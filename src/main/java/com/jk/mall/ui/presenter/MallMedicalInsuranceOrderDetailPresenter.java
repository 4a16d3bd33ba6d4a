/*
 * Drives an order detail screen: it loads the order for the logged-in user, cancels an order
 * through the order API, and runs a once-per-second payment countdown. Network and timer work are
 * added to one CompositeSubscription, and every result goes back through the view. The view also
 * shows and hides a loading dialog around cancellation. The countdown is also kept in its own
 * field, so a restart or cancelUpdateTime can stop it without touching the other requests.
 */
package com.jk.mall.ui.presenter;

import android.app.Activity;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallMedicalInsuranceOrderDetailContract;
import com.jk.mall.utils.MallSessionUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MallMedicalInsuranceOrderDetailPresenter implements MallMedicalInsuranceOrderDetailContract.Presenter {

    private MallMedicalInsuranceOrderDetailContract.IView view;

    private CompositeSubscription subscriptions;

    public MallMedicalInsuranceOrderDetailPresenter(MallMedicalInsuranceOrderDetailContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void cancelOrderById(String ec, String orderId, String orderNo) {
        // The dialog is dismissed on success, on rejection and on error, so it closes whatever the
        // server answers.
        view.showDialog("正在加载");

        Map<String, String> header = MallSessionUtils.getInstance().getIHeader();
        // Only the session header and orderNo go to the server; a response whose message is not
        // isSuccess shows the server's info text as a toast instead.
        subscriptions.add(MallAddressService.getOrderBJApi()
                .cancelOrder(header,
                        orderNo)
                .subscribe(result -> {
                    if (result.getMsg().isSuccess()) {
                        view.viewCancleOrderByIdSuccess("取消订单成功");
                    } else {
                        view.showToast(result.getMsg().getInfo());
                    }
                    view.dismissDialog();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(String msg) {
                        view.dismissDialog();
                        view.showToast(msg);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
    }

    @Override
    public void cancelUpdateTime() {
        // The field stays null until the first positive countdown, hence the check.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * 获取订单详情
     *
     * @param activity 内容页面
     * @param orderId  订单id
     */
    @Override
    public void getOrderDetails(Activity activity, String orderId) {
        // Without a login or user info the method returns silently and the view gets no callback.
        if (!AccountService.getInstance().isLogin() || AccountService.getInstance().getUserInfo() == null) {
            return;
        }
        subscriptions.add(MallAddressService.getOrderBJApi()
                .getOrderDetail(orderId, AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MallOrderDetailInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.viewGetOrderDetailsFail(e.getMessage());
                    }

                    @Override
                    public void onNext(MallOrderDetailInfo orderDetailInfo) {
                        view.viewGetOrderDetailsSuccess(orderDetailInfo);
                    }
                }));
    }

    private Subscription countdownSubscription;

    @Override
    public void updateWaitPayTime(String waitPayTime) {
        int totalSeconds = 0;
        try {
            // Non-numeric input is logged and leaves totalSeconds at 0, so no timer starts.
            totalSeconds = Integer.parseInt(waitPayTime);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // The old countdown is stopped even when no new one starts, so two timers never update the
        // view together.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        if (totalSeconds > 0) {
            final int seconds = totalSeconds;
            // interval(0, 1 s) emits 0, 1, 2 and so on, starting at once, and take keeps exactly
            // totalSeconds ticks, delivered on the main thread.
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CallBack<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            // Example: "3" gives ticks 0, 1, 2 at 0 s, 1 s and 2 s, so the view
                            // sees 2, 1 and then 0, the first at once.
                            int remainSeconds = (int) (seconds - aLong - 1);
                            view.updateWaitPayTimeSuccess(remainSeconds);
                        }
                    });
            subscriptions.add(countdownSubscription);
        }
    }
}
