/*
 * Requests the item list for a new order and shows it, or shows an empty state on any failure.
 * submitConfirmOrder passes its five arguments straight to the cart/order API and unwraps the base
 * response. It keeps the subscription so that detach can cancel a pending request.
 */
package app.mall.presenter;

import com.jk.mall.model.MallOrderItem;

import app.mall.contract.ConfirmOrderContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class OrderListPresenter implements ConfirmOrderContract.ConfirmOrderPresenter {

    private ConfirmOrderContract.ConfirmOrderView view;
    private CompositeSubscription subscriptions;

    public OrderListPresenter(ConfirmOrderContract.ConfirmOrderView view) {

        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public static ConfirmOrderContract.ConfirmOrderView getView(OrderListPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void submitConfirmOrder(String drugs, String platform, String storeId, String destination, String token) {

        // Each call adds a new subscription without cancelling earlier ones, so a slow older
        // response can still reach the view.
        subscriptions.add(MallServices.getCartOrderApi().getNewOrderList(drugs, platform, storeId, destination, token)
                                    .map(ResponseHelper::unwrapBaseResponse)
                                    .subscribe(new ErrorHandlingObserver<List<MallOrderItem>>() {

                                        @Override
                                        public void onNext(List<MallOrderItem> list) {
                                            getView(OrderListPresenter.this).showOrderItems(list);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            // A failed request does not pass the error to the
                                            // view; after the base handling it only switches the
                                            // view to the empty state.
                                            getView(OrderListPresenter.this).showEmptyItems();
                                        }
                                    }));
    }

    @Override
    public void detach() {
        this.subscriptions.clear();
    }
}
