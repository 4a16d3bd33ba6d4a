/*
 * Builds a sorted map of login name, timestamp and version code and passes it to
 * SignUtils.createSign with the caller's sign key. onUnSubscribe cancels the Rx subscriptions held
 * in its list.
 */
package com.ralvonia.bj.user.ui.presenter;

import com.ralvonia.bj.user.ui.contract.UserAddressManagerContract;
import com.ralvonia.bj.user.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import rx.Subscription;

public class UserAddressManagerPresenter implements UserAddressManagerContract.Presenter
{
    private UserAddressManagerContract.IView view;
    private List<Subscription> subscriptions;

    public UserAddressManagerPresenter(UserAddressManagerContract.IView view)
    {
       this.view = view;
       subscriptions = new ArrayList<>();
    }

    @Override
    public void onUnSubscribe()
    {
        // The list is created in the constructor, so the loop needs no null check; an empty list
        // does nothing.
        for(Subscription subscription : subscriptions)
        {
            subscription.unsubscribe();
        }
    }

    @Override
    public void getRecieverAddress(String loginName, String timestamp, String versionCode, String signkey)
    {
        // The keys sort as loginName, timestamp, versionCode, which is the order they take in the
        // signed string.
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("loginName",loginName);
        treeMap.put("timestamp",timestamp);
        treeMap.put("versionCode",versionCode);
        SignUtils.createSign(treeMap,signkey);
    }


}
