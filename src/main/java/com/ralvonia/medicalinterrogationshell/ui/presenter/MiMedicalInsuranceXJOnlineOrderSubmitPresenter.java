/*
 * Extends the shared medical insurance order-submit presenter with a default delivery-address
 * lookup, order placement and payment through ESSSDKPayUtils. It keeps its own view reference and
 * CompositeSubscription beside the parent's, so requests started here are tracked apart from the
 * parent's. placeOrder sends the order; on success it notifies the view and then starts the
 * payment SDK with the returned order and prescription codes. On failure it picks a view reaction
 * from the response status code. onUnSubscribe ends both sets of requests, and stopSDK closes the
 * EsscSDK instance.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.ui.presenter.MiMedicalInsuranceOrderSubmitPresenter;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiMedicalInsuranceXJOnlineOrderSubmitContract;
import com.ralvonia.medicalinterrogationshell.utils.MIModelTransferUtils;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.security.bean.InsuranceOrderPayBean;
import com.ralvonia.security.utils.ESSSDKPayUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MiMedicalInsuranceXJOnlineOrderSubmitPresenter extends MiMedicalInsuranceOrderSubmitPresenter implements MiMedicalInsuranceXJOnlineOrderSubmitContract.IPresenter {
    /**
     * This is the same object passed to super, held under its narrower contract type so the
     * callbacks specific to this contract can be reached.
     */
    private MiMedicalInsuranceXJOnlineOrderSubmitContract.IView view2;
    /**
     * Tracks only the requests started in this class; the parent keeps its own set.
     */
    private CompositeSubscription subscriptions2;

    public MiMedicalInsuranceXJOnlineOrderSubmitPresenter(MiMedicalInsuranceXJOnlineOrderSubmitContract.IView view) {
        super(view);
        this.view2 = view;
        subscriptions2 = new CompositeSubscription();
    }

    @Override
    public void getDefaultReceiverAddress() {
        // getUserInfo is called twice; if it returns null, the request still goes out with an
        // empty token after the Bearer prefix.
        String accessToken = AccountService.getInstance().getUserInfo() == null ? "" : AccountService.getInstance().getUserInfo().getAccessToken();
        // Unlike the other requests, this one skips Pretreat.pretreat, so the callback receives
        // the address exactly as the API emits it.
        Subscription subscription = ApiClient.getAddressApi().getDefaultRecieverAddress("Bearer " + accessToken)
                .subscribe(new CallBack<MallReceiveAddress>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(MallReceiveAddress mallReceiveAddress) {
                        // The mall address is converted through parseAddress into a ManagerAddress
                        // before the view sees it.
                        ManagerAddress miAddress = parseAddress(mallReceiveAddress);
                        view2.onViewUpdateAddress(miAddress);
                    }
                });
        subscriptions2.add(subscription);
    }

    @Override
    public ManagerAddress parseAddress(MallReceiveAddress recieveAddress) {
        return MIModelTransferUtils.mallToMiAddress(recieveAddress);
    }

    @Override
    public void placeOrder(Context context, String prescriptionId, String deliveryAddressId, String orderNotes, int medInsType) {
        Map<String, Object> params = new HashMap<>();
        params.put("prescriptionId", prescriptionId);
        params.put("deliveryAddressId", deliveryAddressId);
        params.put("orderNotes", orderNotes);
        // paymentType is always sent as the fixed value 99. The other fields come from the caller
        // unchanged, so a null id or note goes into the map as null.
        int PLATFORM = 99;
        params.put("paymentType", PLATFORM);
        params.put("medInsType", medInsType);
        // The RxProgress binding is composed before Pretreat.pretreat here, the reverse of the
        // order used in the other presenters.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().medialInsurancePlaceOrder(params)
                .compose(RxProgress.bindToCurrentActivity())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MiMisPlaceOrder>() {
                    @Override
                    public void onNext(MiMisPlaceOrder placeOrder) {
                        // The view is told about the placed order before the payment SDK starts,
                        // so it holds the order even if payment later fails.
                        view2.onViewPlaceOrderSuccess(placeOrder);
                        ESSSDKPayUtils.INSTANCE.startESSDKPay(context, placeOrder.getOrdersCode(), placeOrder.getPrescriptionCode(), new ESSSDKPayUtils.OnESSDKPayListener() {
                            @Override
                            public void onFail(@NotNull String s) {
                                view2.onViewPayFail(s);
                            }

                            @Override
                            public void onSuccess(@NotNull InsuranceOrderPayBean insuranceOrderPayBean) {
                                // Payment success reports the placed order, not the
                                // InsuranceOrderPayBean returned by the SDK.
                                view2.onViewPaySuccess(placeOrder);
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        if (e instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) e;
                            if (responseException.getStatus().getCode() == 20040001) {
                                checkOrderStatus(prescriptionId);
                                return;
                            } else if (responseException.getStatus().getCode() == 20040002) {
                                view2.prescriptionObsolete();
                                return;
                            } else if (responseException.getStatus().getCode() == 70010) {
                                view2.viewStockNotEnough(e.getMessage());
                                return;
                            } else if (!TextUtils.isEmpty(responseException.getStatus().getInfo())) {
                                ToastUtil.showShort(ContextManager.getContext(), responseException.getStatus().getInfo());
                            }
                        }
                        view2.onViewPayFail(e.getLocalizedMessage());
                    }
                });
        subscriptions2.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // The parent's requests are ended first, then this class's own set.
        super.onUnSubscribe();
        // Unlike clear(), unsubscribe() leaves subscriptions2 closed: any request added later, for
        // example by calling placeOrder again on this presenter, is unsubscribed immediately.
        subscriptions2.unsubscribe();
    }

    @Override
    public void stopSDK() {
        // Closing the SDK is separate from onUnSubscribe, so ending requests does not close the
        // SDK, and closing it does not cancel requests.
        EsscSDK.getInstance().closeSDK();
    }
}
