/*
 * Loads and updates a Chinese-medicine prescription detail screen over the network and pushes the
 * results to the view. getPrescriptionDetail fetches the prescription and, when it carries an
 * order, chains an order-status request, pairing both in a PrescriptionTuple for updateUi. The
 * coupon and compliance-update calls each run a single request. Every subscription goes into one
 * CompositeSubscription, which onUnSubscribe clears so pending callbacks stop reaching the view.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.api.PrescriptionApi;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.UpdateCompliancePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiPrescriptionCnDetailContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 中药处方详情
 */
public class MiPrescriptionCnDetailPresenter implements MiPrescriptionCnDetailContract.Presenter {

    private MiPrescriptionCnDetailContract.View view; // 页面
    /**
     * Holds every in-flight request. clear() in onUnSubscribe cancels them but leaves the
     * composite usable for later calls.
     */
    private CompositeSubscription subscriptions;

    public MiPrescriptionCnDetailPresenter(MiPrescriptionCnDetailContract.View view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Sends the prescription id as the only map entry. Only success reaches the view; errors go to
     * CallBack's own onError, since it is not overridden here.
     */
    @Override
    public void calculateCoupon(String prescriptionId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("prescriptionId", prescriptionId);
        subscriptions.add(ApiClient.getMedicalInterrogationApi().calculateCoupon(map)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<CalculateCouponBean>() {
                    @Override
                    public void onNext(CalculateCouponBean calculateCouponBean) {
                        view.iViewCalculateCouponSuccess(calculateCouponBean);
                    }
                })
        );
    }

    /**
     * Shows progress only when asked. Progress is hidden in onCompleted, which Rx calls only after
     * the stream ends without error; an error instead triggers getPrescriptionDetailFailure.
     */
    @Override
    public void getPrescriptionDetail(String prescriptionCode, String prescriptionId, boolean isNeedProgress) {
        if (isNeedProgress) {
            view.showProgress(true);
        }

        // A non-empty id takes priority. With code "A" and id "B" the request carries (null, "B");
        // the code is sent only when the id is null or empty.
        if (!TextUtils.isEmpty(prescriptionId)){
            prescriptionCode = null;
        }

        Subscription subscription = ApiClient.getPrescriptionApi().cnPrescriptionDetail(prescriptionCode, prescriptionId)
                .map(Pretreat::pretreat)
                .flatMap(prescription -> {
                    // An order status is fetched when orderFlag equals "1" or lastSecond is
                    // positive. Otherwise the tuple carries a null status and no second request is
                    // made.
                    if (TextUtils.equals("1", prescription.getOrderFlag()) || prescription.getLastSecond() > 0) {
                        return loadOrderStatus(prescription);
                    }
                    return Observable.just(new PrescriptionTuple(prescription, null));
                })
                .subscribe(new CallBack<PrescriptionTuple>() {

                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.getPrescriptionDetailFailure();
                    }

                    @Override
                    public void onNext(PrescriptionTuple prescriptionTuple) {
                        view.updateUi(prescriptionTuple.prescription, prescriptionTuple.orderStatus);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() rather than unsubscribe() keeps the composite open, so the presenter can still
        // start new requests after this call.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Wraps the request in the progress from RxProgress.bindToCurrentActivity(). On success the
     * view only learns that the coupon was received, with no payload.
     */
    @Override
    public void receiveCoupon(String couponId) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().receiveCoupon(couponId)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Void>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.iViewReceiveCouponSuccess();
                    }
                })
        );

    }

    /**
     * record must be non-null, because both branches read its id, age view, name and sex. The
     * request's first argument is patientId when that is non-empty, and otherwise the
     * prescription's own id. After success, isUpdateAction chooses between
     * updatePrescriptionSuccess and startOrderSubmit(patientId).
     */
    @Override
    public void updatePrescription(ChineseMedicinePrescription chineseMedicinePrescription, PatientRecord record, String patientId, boolean isUpdateAction) {
        String prescriptionId;
        PrescriptionApi api = ApiClient.getPrescriptionApi();
        UpdateCompliancePrescriptionReq req;
        if (!TextUtils.isEmpty(patientId)){
            req = new UpdateCompliancePrescriptionReq(patientId, record.getId(), record.getAgeView(), record.getName(), record.getSex());
        }else {
            prescriptionId = chineseMedicinePrescription.getId();
            req = new UpdateCompliancePrescriptionReq(prescriptionId, record.getId(), record.getAgeView(), record.getName(), record.getSex());
        }
        // Pretreat::check sees each raw response without changing it; anything it throws reaches
        // onError instead of onNext.
        Subscription subscription = api.updateCompliancePrescription(req)
                .doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<Object>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (isUpdateAction) {
                            view.updatePrescriptionSuccess();
                        } else {
                            view.startOrderSubmit(patientId);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Keys the status request on the code from the loaded prescription, not on the caller's
     * arguments. onErrorReturn turns any failure of this request into a null status, so the detail
     * is still passed to updateUi when only the status lookup fails.
     */
    private Observable<PrescriptionTuple> loadOrderStatus(ChineseMedicinePrescription prescription) {
        return ApiClient.getPrescriptionApi().prescriptionOrderStatus(prescription.getPrescriptionCode())
                .map(Pretreat::pretreat)
                .onErrorReturn(throwable -> null)
                .map(orderStatusBean -> new PrescriptionTuple(prescription, orderStatusBean));
    }

    /**
     * 处方详情、订单状态二元组
     */
    private class PrescriptionTuple {
        ChineseMedicinePrescription prescription;
        /**
         * Null when no status was requested or when the status request failed.
         */
        OrderStatusBean orderStatus;

        PrescriptionTuple(ChineseMedicinePrescription prescription, OrderStatusBean orderStatus) {
            this.prescription = prescription;
            this.orderStatus = orderStatus;
        }
    }
}
