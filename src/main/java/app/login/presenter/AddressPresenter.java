package app.login.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.login.SignUtils;
import user.login.contract.AddressSelectContract;
import w.o_2;

public class AddressPresenter implements AddressSelectContract.AddressSelectPresenter {
    private List<o_2> subscriptions;
    private AddressSelectContract.AddressListView view;

    public AddressPresenter(AddressSelectContract.AddressListView view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void release() {
        for (o_2 subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void fetchAddressList(String loginName, String timestamp, String versionCode, String appSecret) {
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("loginName", loginName);
        signParams.put("timestamp", timestamp);
        signParams.put("versionCode", versionCode);

        SignUtils.signParams(signParams, appSecret);
    }
}
