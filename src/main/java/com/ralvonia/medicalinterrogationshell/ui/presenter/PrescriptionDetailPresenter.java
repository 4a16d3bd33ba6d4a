/*
 * Loads and acts on one prescription for its detail screen: fetching it by id, unique code or
 * snapshot code together with its order status, receiving and calculating coupons, copying it,
 * checking purchase limits and checking whether its doctor can take a new application. Each public
 * method starts an RxJava request whose response passes through Pretreat, and its result goes back
 * to PrescriptionDetailContract.View. Subscriptions are kept in one CompositeSubscription that
 * onUnSubscribe clears. The order status is fetched only after the prescription, and only when the
 * prescription shows an order or a running countdown.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiLimitBuyBean;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogationshell.ui.contract.PrescriptionDetailContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class PrescriptionDetailPresenter implements PrescriptionDetailContract.Presenter {

    PrescriptionDetailContract.View view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PrescriptionDetailPresenter(PrescriptionDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void receiveCoupon(String couponSn) {
        // The response carries no data, so on success the view is only told that the coupon was
        // received.
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .receiveCoupon(couponSn)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Void voids) {
                        view.iViewReceiveCouponSuccess();
                    }
                }));
    }

    @Override
    public void calculateCoupon(String id, List<DrugInfoDeliver> drugs, boolean isFirst) {
        // drugs is optional: without it only prescriptionId is sent; isFirst is never sent and is
        // only handed back to the view with the result.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("prescriptionId", id);
        if (null != drugs) {
            maps.put("productList", drugs);
        }

        this.subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .calculateCoupon(maps)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<CalculateCouponBean>() {
                    @Override
                    public void onNext(CalculateCouponBean calculateCouponBean) {
                        view.iViewCalculateCouponSuccess(calculateCouponBean,isFirst);
                    }
                }));
    }

    @Override
    public void copyPrescription(String prescriptionId) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .copyPrescription(prescriptionId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String data) {
                        try {
                            // The response is a JSON string holding the new id in its
                            // newPrescriptionId field; any failure while parsing is rethrown as
                            // IllegalArgumentException from onNext.
                            JSONObject jsonObject = JSON.parseObject(data);
                            String newPrescriptionId = jsonObject.getString("newPrescriptionId");
                            view.iViewCopyPrescriptionSuccess(newPrescriptionId);
                        } catch (Exception e) {
                            throw new IllegalArgumentException();
                        }
                    }
                }));
    }

    @Override
    public void loadPrescriptionAndOrderStatus(String prescriptionId
            , String uniqueCode, boolean useLoading, String snapshotCode) {
        // useLoading only decides whether progress is shown; onCompleted hides it in either case.
        if (useLoading) {
            view.showProgress(true);
        }

        // 有uniqueCode时不使用prescriptionId查询
        if (!TextUtils.isEmpty(uniqueCode)) {
            // The server then receives uniqueCode with a null prescriptionId.
            prescriptionId = null;
        }
        Observable<PrescriptionBean> snapshotObservable;
        // A snapshot code takes priority, and then neither prescriptionId nor uniqueCode is used.
        if (!TextUtils.isEmpty(snapshotCode)) {
            snapshotObservable = ApiClient.getPrescriptionApi()
                    .snapshot2prescription(snapshotCode)
                    .map(Pretreat::pretreat);
        } else {
            snapshotObservable = ApiClient.getPrescriptionApi()
                    .prescriptionDetail(prescriptionId, uniqueCode)
                    .map(Pretreat::pretreat);
        }
        Subscription subscription = snapshotObservable
                .flatMap(prescriptionBean -> {
                    if (TextUtils.equals("1", prescriptionBean.getOrderFlag())
                            || prescriptionBean.getLastSecond() > 0) {
                        //处方已经下单或者倒计时大于0,才加载订单状态
                        return attachOrderStatus(prescriptionBean);
                    }
                    // Otherwise no order-status request is made and the tuple carries a null
                    // status, for example when orderFlag is "0" and lastSecond is 0.
                    return Observable.just(new PrescriptionTuple(prescriptionBean, null));
                })
                .subscribe(new CallBack<PrescriptionTuple>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getPrescriptionDetailFailure();
                    }

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(PrescriptionTuple tuple) {
                        // orderStatus is null when it was not requested or its request failed.
                        view.updateUi(tuple.prescription, tuple.orderStatus);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkLimitBuy(final String promotionCode, final String tabId) {
        subscriptions.add(
                ApiClient.getMedicalInterrogationApi()
                        .getPreActByCode(promotionCode)
                        .map(Pretreat::pretreat)
                        .compose(RxProgress.bindToCurrentActivity())
                        .subscribe(new CallBack<MiLimitBuyBean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.checkLimitBuyFailure();
                            }

                            @Override
                            public void onNext(MiLimitBuyBean miLimitBuyBean) {
                                // A null limit bean counts as isIdCardLimit false; tabId is handed
                                // back unchanged.
                                view.checkLimitBuySuccess(miLimitBuyBean != null ? miLimitBuyBean.isIdCardLimit() : false, tabId);
                            }
                        })
        );
    }

    @Override
    public void checkApplyCondition(final PrescriptionBean bean, final int consultStatus) {
        // Two requests run in sequence: the apply-condition response is only validated with
        // Pretreat.check, and only if that passes is the doctor's reception status requested,
        // whose Boolean reaches onNext.
        this.subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .checkApplyStandardCondition(bean.getDoctorId(), bean.getPrescriptionCode())
                .doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentActivity())
                .flatMap(response -> {
                    return ApiClient
                            .getMedicalInterrogationApi()
                            .getReceptionStatusV2(
                                    bean.getDoctorId()
                            ).map(Pretreat::pretreat);
                })
                .subscribe(new CallBack<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // Codes 10002 and 2043005 open their own doctor prompts; the status is
                            // null-checked before its code is read, and every other error goes to
                            // the default handling.
                            if (exception.getStatus() != null && exception.getStatus().getCode() == 10002) {
                                view.showDoctorDisableToast(bean.getDoctorName());
                            } else if (exception.getStatus() != null && exception.getStatus().getCode() == 2043005) {
                                view.showDoctorDisableContinuedDialog(bean.getDoctorId());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onNext(Boolean receptionStatus) {
                        // false means the doctor is not receiving, so the offline dialog is shown
                        // with a fixed message.
                        if (receptionStatus.booleanValue()) {
                            view.checkApplyConditionSuccess(bean, consultStatus);
                        } else {
                            view.showOfflineDialog(bean, consultStatus, "医生休息中");
                        }
                    }
                }));
    }


    @Override
    public void onUnSubscribe() {
        this.subscriptions.clear();
    }

    private Observable<PrescriptionTuple> attachOrderStatus(PrescriptionBean prescriptionBean) {
        // onErrorReturn sits after Pretreat, so a failed or rejected status lookup becomes null
        // and the prescription still reaches updateUi.
        return ApiClient.getPrescriptionApi()
                .prescriptionOrderStatus(prescriptionBean.getPrescriptionCode())
                .map(Pretreat::pretreat)
                .onErrorReturn(throwable -> null)
                .map((Func1<OrderStatusBean, PrescriptionTuple>) orderStatusBean -> new PrescriptionTuple(prescriptionBean, orderStatusBean));
    }

    /**
     * Carries a prescription and its optional order status from flatMap to onNext.
     */
    private class PrescriptionTuple {
        PrescriptionBean prescription;
        OrderStatusBean orderStatus;

        PrescriptionTuple(PrescriptionBean prescription, OrderStatusBean orderStatus) {
            this.prescription = prescription;
            this.orderStatus = orderStatus;
        }
    }
}
