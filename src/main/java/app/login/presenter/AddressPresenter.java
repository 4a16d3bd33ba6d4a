/*
 * Presenter for the address selection list. fetchAddressList signs loginName, timestamp and
 * versionCode with the app secret through SignUtils. release unsubscribes every tracked
 * Subscription.
 */
package app.login.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.login.SignUtils;
import user.login.contract.AddressSelectContract;
import rx.Subscription;

public class AddressPresenter implements AddressSelectContract.AddressSelectPresenter {
    private List<Subscription> subscriptions;
    private AddressSelectContract.AddressListView view;

    public AddressPresenter(AddressSelectContract.AddressListView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void release() {
        // The list is created in the constructor and never reassigned, so no null check is needed.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void fetchAddressList(String loginName, String timestamp, String versionCode, String appSecret) {
        // A TreeMap is a SortedMap, which signParams requires, and it orders the three keys
        // alphabetically for signing.
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("loginName", loginName);
        signParams.put("timestamp", timestamp);
        signParams.put("versionCode", versionCode);

        SignUtils.signParams(signParams, appSecret);
    }
}
