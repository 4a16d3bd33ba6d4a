/*
 * Fetches one order's detail for the signed-in user and passes either the result or the failure
 * message to the order detail view. payOrder checks login, calls the cart/order API, unwraps the
 * base response and subscribes. The subscription joins a shared group so that detach can cancel a
 * pending request. The anonymous observer reaches the view through the static getView accessor.
 */
package app.mall.presenter;

import android.app.Activity;

import com.jk.mall.model.MallOrderDetailInfo;

import app.account.AccountService;
import app.mall.contract.OrderDetailContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter {

    private OrderDetailContract.OrderDetailView view;
    private CompositeSubscription subscriptions;
    private Subscription helper;

    public OrderDetailPresenterImpl(OrderDetailContract.OrderDetailView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Static accessor that the anonymous observers use to read the enclosing presenter's view.
     */
    public static OrderDetailContract.OrderDetailView getView(OrderDetailPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        this.subscriptions.clear();
    }

    @Override
    public void payOrder(Activity activity, String orderId) {

        // Without a signed-in user whose info is loaded, the call returns silently and the view
        // gets no callback.
        if (!AccountService.getInstance2().isLoggedIn() || AccountService.getInstance2().getUserInfo() == null) {
            return;
        }

        subscriptions.add(MallServices.getCartOrderApi().getOrderDetail(orderId, AccountService.getInstance2().getUserInfo().getUserid())
                                    .map(ResponseHelper::unwrapBaseResponse)
                                    .subscribe(new ErrorHandlingObserver<MallOrderDetailInfo>() {

                                        @Override
                                        public void onNext(MallOrderDetailInfo orderDetail) {
                                            getView(OrderDetailPresenterImpl.this).viewGetOrderDetailsSuccess(orderDetail);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // The base handling runs first; the view then gets
                                            // only the exception message, which may be null.
                                            getView(OrderDetailPresenterImpl.this).viewGetOrderDetailsFail(e.getMessage());
                                        }
                                    }));
    }
}
