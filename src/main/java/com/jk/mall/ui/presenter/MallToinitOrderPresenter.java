/*
 * Prepares an order before the submit screen. It first fetches the user's default receiving
 * address, then posts an init-order request carrying that address's province code, and pairs the
 * two results. On success it serializes the address to JSON, routes to the order-submit page with
 * the source, products and init-order payload, and then calls the optional success callback. A
 * failed address fetch becomes a null address, so the order request still runs with an empty code.
 * A server-side error from init-order makes the shopping-cart presenter reload its data. Requests
 * live in a CompositeSubscription that onUnSubscribe clears.
 */
package com.jk.mall.ui.presenter;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallProductParam;
import com.jk.mall.model.MallReceiveAddress;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallToinitOrderContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MallToinitOrderPresenter implements MallToinitOrderContract.IPresenter {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * May be null; used only to reload the cart after the server rejects an init-order request.
     */
    private MallShopCarPresenter shopCarPresenter;

    public MallToinitOrderPresenter(MallShopCarPresenter shopCarPresenter) {
        this.shopCarPresenter = shopCarPresenter;
    }

    @Override
    public void initOrder(String source, ArrayList<MallProductParam> productParams, String couponSn, boolean fromSmartcard, Consumer<Object> successCallback) {
        // A non-cancelable progress indicator with the default timeout covers both chained
        // requests.
        subscriptions.add(getInitOrderObesrvable(source, productParams, couponSn, fromSmartcard)
                .compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                .subscribe(new CallBack<InitOrderWithAddress>() {
                    @Override
                    public void onNext(InitOrderWithAddress model) {
                        // Stays "" when there is no address, so the route extra is always a
                        // string.
                        String addressString = "";
                        if (null != model.getMallReceiveAddress()) {
                            addressString = JSON.toJSONString(model.getMallReceiveAddress());
                        }

                        ARouter.getInstance().build("/medicalinterrogationshell/OrderSubmit")
                                .withString("EXTRA_SOURCE", source)
                                .withParcelableArrayList("extra_mall_product_list", productParams)
                                .withSerializable("extra_mall_initorderbean", model.getInitOrderString())
                                .withString("extra_mall_address", addressString)
                                .navigation();

                        // The callback is optional and receives null once navigation has been
                        // started.
                        if (null != successCallback) {
                            successCallback.accept(null);
                        }
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    public Observable<InitOrderWithAddress> getInitOrderObesrvable(String source, List<MallProductParam> productParams, String couponSn,
                                                                    boolean fromSmatcard) {
        // The address request runs first because its province code is an input to the init-order
        // request.
        return getDefaultAddress()
                .flatMap(address ->
                        Observable.zip(
                                requestInitOrder(source, productParams, null != address ? address.getProvinceCode() : "", couponSn, fromSmatcard),
                                Observable.just(address),
                                (initOrderData, consignee) -> new InitOrderWithAddress(initOrderData, address)));
    }

    private Observable<MallReceiveAddress> getDefaultAddress() {
        // Without user info the header becomes "Bearer " followed by an empty token.
        String accessToken = AccountService.getInstance().getUserInfo() == null ? "" : AccountService.getInstance().getUserInfo().getAccessToken();
        return MallAddressService.getAddressApi()
                .getDefaultRecieverAddress("Bearer " + accessToken)
                .onErrorReturn(throwable -> {
                    return null;
                });
    }

    /**
     * Holds the init-order response string together with the address, which may be null, so that
     * onNext receives both at once.
     */
    private static class InitOrderWithAddress {

        InitOrderWithAddress(String initOrderString, MallReceiveAddress mallReceiveAddress) {
            this.initOrderString = initOrderString;
            this.mallReceiveAddress = mallReceiveAddress;
        }

        private String initOrderString;
        private MallReceiveAddress mallReceiveAddress;


        public String getInitOrderString() {
            return initOrderString;
        }

        public MallReceiveAddress getMallReceiveAddress() {
            return mallReceiveAddress;
        }

        public void setInitOrderString(String initOrderString) {
            this.initOrderString = initOrderString;
        }

        public void setMallReceiveAddress(MallReceiveAddress mallReceiveAddress) {
            this.mallReceiveAddress = mallReceiveAddress;
        }


    }

    /**
     * 初始化订单, 如果接口返回错误, 需要刷新购物车数据
     */
    private Observable<String> requestInitOrder(String source, List<MallProductParam> productNumList, String cityCode, String couponSn,
                                                boolean smartCardWay) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cityCode", cityCode);

        // automatic is "0" when a coupon is given or smartCardWay is set, and "1" otherwise. For
        // example, couponSn "" with smartCardWay false sends automatic "1" and no couponSn key.
        if (!TextUtils.isEmpty(couponSn)) {
            paramsMap.put("couponSn", couponSn);
            paramsMap.put("automatic", "0");
        } else if (smartCardWay) {
            paramsMap.put("automatic", "0");
        } else {
            paramsMap.put("automatic", "1");
        }

        paramsMap.put("productNumList", productNumList);
        paramsMap.put("source", source);

        return MallAddressService.getOrderBJApi()
                .mallInitOrder(paramsMap)
                .map(Pretreat::pretreat)
                .doOnError(throwable -> {
                    if (null != this.shopCarPresenter) {
                        // Only a ResponseException triggers the cart reload; other errors, such as
                        // I/O failures, do not. doOnError does not consume the error, so it still
                        // reaches initOrder's CallBack.
                        if (throwable instanceof ResponseException) {
                            this.shopCarPresenter.getShopCarData(false);
                        }
                    }
                });
    }

}
