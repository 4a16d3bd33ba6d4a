/*
 * Adds, updates and deletes the user's receiving addresses, and loads city data for a picker,
 * reporting each result to the bound ReceiverAddressView. The three address calls read the access
 * token from AccountService and send it as a Bearer header. When no user info is present, they
 * report a fixed failure message at once and send no request. Every request's subscription is kept
 * in one list so that detach can unsubscribe them all when the view goes away.
 */
package app.mall.presenter;

import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallReceiveAddress;

import app.account.AccountService;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;
import mall.network.callback.HttpErrorSubscriber;
import app.mall.contract.ReceiverAddressContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AddressEditPresenter implements ReceiverAddressContract.ReceiverAddressPresenter {
    private ReceiverAddressContract.ReceiverAddressView view;
    /**
     * Holds the subscription of every request this presenter starts, so that detach can stop their
     * callbacks from reaching a view that is gone.
     */
    private List<Subscription> subscriptions;

    public AddressEditPresenter(ReceiverAddressContract.ReceiverAddressView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void submitAddressForm(HashMap mParams) {
        // Without user info there is no token to send, so the view gets a fixed failure message
        // and the request is skipped.
        if (AccountService.getInstance2().getUserInfo() == null) {
            view.addRecieverAddressFailureView("地址添加失败");
            return;
        }

        Subscription subscription = MallServices.getHostOrderBjApi().addReceiverAddress("Bearer " +
                AccountService.getInstance2().getUserInfo().getAccessToken(), mParams)
                .subscribe(new Action1<MallReceiveAddress>() {
                    @Override
                    public void call(MallReceiveAddress mallReceiveAddress) {
                        // A null body counts as a failure and is reported with the same fixed
                        // message as the logged-out case.
                        if (mallReceiveAddress != null) {
                            view.addRecieverAddressSuccessView(mallReceiveAddress);
                        } else {
                            view.addRecieverAddressFailureView("地址添加失败");
                        }
                    }
                }, new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String error) {
                        // Network and server errors arrive here already turned into a message
                        // string, which is passed to the view unchanged.
                        view.addRecieverAddressFailureView(error);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // The null and empty checks make detach do nothing when no request was ever made.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void deleteAddress(String addressId) {
        // Same guard as the add call: without user info the delete fails with a fixed message
        // before any request.
        if (AccountService.getInstance2().getUserInfo() == null) {
            view.deleteRecieverAddressFailureView("删除地址失败");
            return;
        }

        Subscription subscription = MallServices.getHostOrderBjApi().deleteAddress("Bearer " +
                AccountService.getInstance2().getUserInfo().getAccessToken(), addressId)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Any emitted value counts as success and its content is ignored. The add
                        // and update calls instead check their body for null.
                        view.deleteRecieverAddressSuccessView();
                    }
                }, new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String error) {
                        view.deleteRecieverAddressFailureView(error);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadPickerData() {
        // Unlike the address calls, city data needs no login. Failures get
        // ErrorHandlingObserver's default handling, and the view is told as well.
        Subscription subscription = MallServices.getClientApi().getCityList()
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MallCityData>>() {
                    @Override
                    public void onNext(List<MallCityData> cityDataList) {
                        view.getPickerDataSuccess(cityDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getPickerDataFailure();
                    }
                });
        // Kept with the address requests so detach also stops the city-list callback.
        subscriptions.add(subscription);
    }

    /**
     * 更新收货地址
     */
    @Override
    public void updateAddress(String id, HashMap params) {
        // Without user info the update fails with a fixed message and no request is sent.
        if (AccountService.getInstance2().getUserInfo() == null) {
            view.updateAddresssFailureView("更新收货地址失败");
            return;
        }

        // The address id travels as its own argument, apart from the params map of changed fields.
        Subscription subscription = MallServices.getHostOrderBjApi().updateReceiverAddress("Bearer " +
                AccountService.getInstance2().getUserInfo().getAccessToken(), id, params)
                .subscribe(new Action1<MallReceiveAddress>() {
                    @Override
                    public void call(MallReceiveAddress mallReceiveAddress) {
                        // A null address in the response is reported as a failed update.
                        if (mallReceiveAddress != null) {
                            view.updateAddresssSuccessView(mallReceiveAddress);
                        } else {
                            view.updateAddresssFailureView("更新收货地址失败");
                        }
                    }
                }, new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String error) {
                        view.updateAddresssFailureView(error);
                    }
                });
        subscriptions.add(subscription);
    }
}
