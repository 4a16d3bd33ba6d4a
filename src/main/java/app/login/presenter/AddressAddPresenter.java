/*
 * Presenter behind the add and edit address screens. saveAddress and updateAddress each put the
 * form fields into a key-sorted map and sign it with the app secret through SignUtils.signParams.
 * updateAddress also signs addressId, wholeAddress, timestamp and deviceType. release unsubscribes
 * every Subscription held in the list, and the view should call it when it goes away.
 */
package app.login.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import app.login.SignUtils;
import user.login.contract.AddressAddView;
import rx.Subscription;

public class AddressAddPresenter implements AddressAddView.Presenter {
    /**
     * Created empty in the constructor; release walks this list.
     */
    private List<Subscription> subscriptions;
    private AddressAddView.Callback view;

    public AddressAddPresenter(AddressAddView.Callback view) {
        this.view = view;
        subscriptions = new ArrayList<>();
    }

    @Override
    public void release() {
        // The size check skips the loop for an empty list; subscriptions are never removed, so a
        // second release unsubscribes them again, which RxJava treats as doing nothing.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription s : subscriptions) {
                s.unsubscribe();
            }
        }
    }

    /**
     * 保存地址
     */
    @Override
    public void saveAddress(String loginName,
                            String isDefaultAddress,
                            String recieverName,
                            String province,
                            String city,
                            String area,
                            String detailAddress,
                            String contacePhone,
                            String versionCode,
                            String appSecret) {
        // The TreeMap satisfies the SortedMap that signParams needs and keeps the signed keys in
        // alphabetical order.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("loginName", loginName);
        params.put("isDefaultAddress", isDefaultAddress);
        params.put("recieverName", recieverName);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("detailAddress", detailAddress);
        params.put("contacePhone", contacePhone);
        params.put("versionCode", versionCode);
        // Null or empty fields drop out of the signed string, and a null or empty appSecret makes
        // signParams strip the trailing & instead of adding key=.
        SignUtils.signParams(params, appSecret);
    }

    /**
     * 更新
     */
    @Override
    public void updateAddress(String loginName,
                              String isDefaultAddress,
                              String addressId,
                              String recieverName,
                              String province,
                              String city,
                              String area,
                              String detailAddress,
                              String contacePhone,
                              String wholeAddress,
                              String timestamp,
                              String deviceType,
                              String versionCode,
                              String appSecret) {
        // Adds addressId, wholeAddress, timestamp and deviceType to the save fields, so its
        // signature covers more keys than saveAddress.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("loginName", loginName);
        params.put("isDefaultAddress", isDefaultAddress);
        params.put("addressId", addressId);
        params.put("recieverName", recieverName);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("detailAddress", detailAddress);
        params.put("contacePhone", contacePhone);
        params.put("wholeAddress", wholeAddress);
        params.put("timestamp", timestamp);
        params.put("deviceType", deviceType);
        params.put("versionCode", versionCode);
        // The same signing rules apply here: empty values are skipped, and the secret is added
        // only when it is not empty.
        SignUtils.signParams(params, appSecret);
    }

    /**
     * 删除地址
     */
    @Override
    public void deleteAddress(String addressId, String timestamp, String deviceType, String token) {
    }
}
