/*
 * Presenter for an unpaid order's detail screen. It runs a once-per-second payment countdown,
 * cancels the order by id and reloads the order detail, reporting each result to OrderWaitPayView.
 * cancelOrder starts or restarts the countdown and startPayCountdown stops it, while submitRefund
 * is the call that cancels the order. All subscriptions go into one CompositeSubscription cleared
 * by detach, and the countdown is also kept in its own field so it can be stopped alone.
 */
package app.mall.presenter;

import android.app.Activity;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallOrderDetailInfo;

import app.account.AccountService;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;
import mall.network.callback.NetworkErrorSubscriber;
import app.mall.contract.OrderWaitPayContract;
import app.mall.util.HeaderManager;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailPresenter implements OrderWaitPayContract.OrderWaitPayPresenter {
    private OrderWaitPayContract.OrderWaitPayView view;
    private CompositeSubscription subscriptions;
    /**
     * The running countdown, if any. cancelOrder unsubscribes it before starting a new one, so an
     * earlier timer stops before another begins.
     */
    private Subscription countdownSubscription;

    public OrderDetailPresenter(OrderWaitPayContract.OrderWaitPayView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void cancelOrder(String second) {
        // A seconds string that fails to parse is logged and left at 0, which skips the countdown
        // below; any earlier timer is still stopped.
        int totalSeconds = 0;
        try {
            totalSeconds = Integer.parseInt(second);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }

        if (totalSeconds > 0) {
            final int finalTotalSeconds = totalSeconds;
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalSeconds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<Long>() {
                                   @Override
                                   public void onNext(Long timeRemaining) {
                                       // interval emits 0, 1, 2 ... with the first tick at once,
                                       // and take stops after totalSeconds ticks, so for "3" the
                                       // view receives 2, 1 and 0.
                                       int timeRemaining2 = (int) (finalTotalSeconds - timeRemaining - 1);
                                       view.updateWaitPayTimeSuccess(timeRemaining2);
                                   }
                               }
                    );
            // Also added to the composite, so detach stops the timer along with the requests.
            subscriptions.add(countdownSubscription);
        }
    }

    @Override
    public void startPayCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    public void submitRefund(String productName, String productCode, String orderId) {
        // The loading dialog is dismissed on every outcome: handleCancelResponse dismisses it
        // after a reply, and the error callback dismisses it before its toast.
        view.showDialog("正在加载");
        Map<String, String> allHeaders = HeaderManager.getInstance().getHeaders();
        Subscription subscription =  MallServices.getCartOrderApi().cancelOrderById(allHeaders, orderId)
                .subscribe(response -> handleCancelResponse(response), new NetworkErrorSubscriber<Throwable>() {
                    @Override
                    public void onError(String msg) {
                        view.dismissDialog();
                        view.showToast(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void payNow(Activity activity, String mallOrderNo) {
        // When the user is logged out or has no user info, nothing is requested and the view gets
        // no callback.
        if (AccountService.getInstance2().isLoggedIn() && AccountService.getInstance2().getUserInfo() != null) {
            Subscription subscription = MallServices.getCartOrderApi().getOrderDetail(mallOrderNo, AccountService.getInstance2().getUserInfo().getUserid())
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(new ErrorHandlingObserver<MallOrderDetailInfo>() {
                        @Override
                        public void onNext(MallOrderDetailInfo orderBean) {
                            view.viewGetOrderDetailsSuccess(orderBean);
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The exception message can be null and is passed on as is.
                            view.viewGetOrderDetailsFail(e.getMessage());
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    private void handleCancelResponse(BaseResponse response) {
        // Success is read from the response's msg status. On failure the server's info text is
        // shown as a toast instead of the fixed success text.
        boolean isSuccess = response.getMsg().isSuccess();
        if (isSuccess) {
            view.viewCancleOrderByIdSuccess("取消订单成功");
        } else {
            view.showToast(response.getMsg().getInfo());
        }
        view.dismissDialog();
    }

}
