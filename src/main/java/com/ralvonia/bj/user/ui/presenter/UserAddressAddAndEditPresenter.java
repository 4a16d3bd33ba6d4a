/*
 * Collects address fields into a key-sorted map and passes it to SignUtils.createSign, with the
 * sign argument as the key, when adding or updating a receiving address. onUnSubscribe cancels the
 * stored Rx subscriptions. The view and the subscription list are held for the presenter's
 * lifetime.
 */
package com.ralvonia.bj.user.ui.presenter;

import com.ralvonia.bj.user.ui.contract.UserAddressAddAndEditContract;
import com.ralvonia.bj.user.utils.SignUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.Subscription;

public class UserAddressAddAndEditPresenter implements UserAddressAddAndEditContract.Presenter
{
    private UserAddressAddAndEditContract.IView view;
    /**
     * Created empty in the constructor; onUnSubscribe walks it.
     */
    private List<Subscription> subscriptions;
    public UserAddressAddAndEditPresenter(UserAddressAddAndEditContract.IView view)
    {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void addRecieverAddress(String loginName, String isDefaultAddress, String recieverName, String province, String city, String area, String detailAddress, String contacePhone, String versionCode, String sign)
    {
        // A TreeMap orders the keys alphabetically, which is the order createSign joins them in.
        // createSign leaves null or empty values, such as a missing area, out of the signed
        // string.
        SortedMap<String,String> map = new TreeMap<>();
        map.put("loginName",loginName);
        map.put("isDefaultAddress",isDefaultAddress);
        map.put("recieverName",recieverName);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("detailAddress",detailAddress);
        map.put("contacePhone",contacePhone);
        // This map has no timestamp, unlike the one in updateAddresss.
        map.put("versionCode",versionCode);
        SignUtils.createSign(map,sign);
    }

    @Override
    public void deleteRecieverAddress(String loginName, String addressId, String versionCode, String sign)
    {

    }

    @Override
    public void onUnSubscribe()
    {
        // The null and size checks make the call do nothing when no subscription was stored;
        // unsubscribed entries stay in the list.
        if(subscriptions != null && subscriptions.size() >0)
        {
            for(Subscription subscription : subscriptions)
            {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void updateAddresss(String loginName, String isDefaultAddress, String addressId, String recieverName, String province, String city, String area, String detailAddress, String contacePhone,String wholeAddress, String timestamp, String deviceType, String versionCode, String sign)
    {
        // Same signing path as addRecieverAddress, with addressId, wholeAddress, timestamp and
        // deviceType added. The keys sort as addressId, area, city, contacePhone, detailAddress,
        // deviceType, isDefaultAddress, loginName, province, recieverName, timestamp, versionCode,
        // wholeAddress.
        SortedMap<String,String> map = new TreeMap<>();

        map.put("loginName",loginName);

        map.put("isDefaultAddress",isDefaultAddress);

        map.put("addressId",addressId);
        map.put("recieverName",recieverName);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("detailAddress",detailAddress);
        map.put("contacePhone",contacePhone);
        map.put("wholeAddress",wholeAddress);
        map.put("timestamp",timestamp);
        map.put("deviceType",deviceType);
        map.put("versionCode",versionCode);
        SignUtils.createSign(map,sign);


    }
}
