/*
 * Fetches a list of receiving addresses and hands it to AddressView, or hands over an error
 * message on failure. saveAddress issues the listAddresses call with the given id and default flag
 * and forwards the returned list as is. detach unsubscribes each request made.
 */
package app.mall.presenter;

import com.jk.mall.model.MallReceiveAddress;

import mall.api.MallServices;
import mall.network.callback.HttpErrorSubscriber;
import app.mall.contract.AddressContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AddressListPresenter implements AddressContract.AddressPresenter {
    private AddressContract.AddressView view;
    private List<Subscription> subscriptions;

    public AddressListPresenter(AddressContract.AddressView view) {
        this.view = view;
        this.subscriptions = new ArrayList<>();
    }

    @Override
    public void detach() {
        // There is no empty check here; iterating an empty list simply does nothing.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void saveAddress(String addressId, boolean isDefault) {
        // Unlike the edit presenter, this request sends no Bearer token and has no login guard.
        Subscription subscription = MallServices.getHostOrderBjApi().listAddresses(addressId, isDefault)
                .subscribe(new Action1<List<MallReceiveAddress>>() {
                    @Override
                    public void call(List<MallReceiveAddress> mallReceiveAddresses) {
                        view.setRecieverAddressDataView(mallReceiveAddresses);
                    }
                }, new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String error) {
                        view.getAddressDataErrorView(error);
                    }
                });
        // Stored so detach can stop the callback if the view leaves first.
        subscriptions.add(subscription);
    }
}
