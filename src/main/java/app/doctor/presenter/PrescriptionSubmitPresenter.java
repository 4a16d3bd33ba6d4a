/*
 * Handles the order side of a prescription for an InterrogationOrderView: coupon pricing,
 * prescription checks and copies, loading a prescription with its order status, checking whether
 * the doctor takes requests, and a getMoney call. Each subscription is added to one
 * CompositeSubscription that detach clears. The detail load chains two requests: the prescription
 * is fetched by order id, id or code, then checkOrderFlow decides whether to fetch its order
 * status too. Both reach the view together in a PrescriptionOrder.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.DrugInfoDeliver;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionBean;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.InterrogationCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Func1;

public class PrescriptionSubmitPresenter implements InterrogationCallbacks.PrescriptionSubmitView {
    public InterrogationCallbacks.InterrogationOrderView view;
    private CompositeSubscription subscriptions;

    public PrescriptionSubmitPresenter(InterrogationCallbacks.InterrogationOrderView interrogationView) {
        subscriptions = new CompositeSubscription();
        this.view = interrogationView;
    }

    @Override
    public void submitDrugList(String userId, List<DrugInfoDeliver> drugList, boolean useCoupon) {
        HashMap<String, Object> map = new HashMap<>();
        // userId is sent as prescriptionId. productList is left out entirely when drugList is
        // null, rather than sent as null.
        map.put("prescriptionId", userId);
        if (drugList != null) {
            map.put("productList", drugList);
        }
        Subscription subscription = ApiProvider.getProductApi().calculateCoupon(map)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<CalculateCouponBean>() {
                    @Override
                    public void onNext(CalculateCouponBean couponInfo) {
                        // useCoupon is not sent to the server. It is handed straight back to the
                        // view with the result.
                        view.showCoupon(couponInfo, useCoupon);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showPrescription(PrescriptionBean prescription) {
        Subscription s = PatientCheckUtils.INSTANCE
                .checkPrescription(prescription, prescription.getId(), view);
        subscriptions.add(s);
    }

    @Override
    public void showPayResult(String snapshotCode, String prescriptionId, boolean shouldRefresh, String orderId) {
        // The flag is set only when shouldRefresh is true, but onCompleted clears it in every
        // case.
        if (shouldRefresh) {
            view.onVisibilityChanged(true);
        }

        // the second argument takes precedence over the first
        if (!TextUtils.isEmpty(prescriptionId)) {
            // Example: snapshotCode "A" with prescriptionId "B" sends a null prescriptionId and
            // "B" as prescriptionCode.
            snapshotCode = null;
        }

        final HashMap<String, Object> paramMap = new HashMap<>();
        Observable observable;
        // A non-empty orderId wins over both other arguments. It is sent as snapshotCode to
        // snapshotToPrescription, and the other two values are not sent.
        if (!TextUtils.isEmpty(orderId)) {
            paramMap.put("snapshotCode", orderId);
            observable = ApiProvider.getPrescriptionApi().snapshotToPrescription(paramMap)
                    .map(ResponseHelper::unwrapBaseResponse);
        } else {
            paramMap.put("prescriptionId", snapshotCode);
            paramMap.put("prescriptionCode", prescriptionId);
            observable = ApiProvider.getPrescriptionApi().getPrescriptionDetail(paramMap)
                    .map(ResponseHelper::unwrapBaseResponse);
        }

        Subscription subscription = observable
                .flatMap((Func1<PrescriptionBean, Observable>) this::checkOrderFlow)
                .subscribe(new ErrorHandlingObserver<PrescriptionOrder>() {
                    @Override
                    public void onNext(PrescriptionOrder prescriptionOrder) {
                        view.showOrderStatus(prescriptionOrder.prescription, prescriptionOrder.orderStatus);
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // On failure hideLoading is called instead of clearing the visibility
                        // flag.
                        view.hideLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showMessage(String remark) {
        Subscription subscription = ApiProvider.getProductApi().copyPrescription(remark)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String jsonString) {
                        try {
                            // Any exception from parsing or from showNotice becomes an
                            // IllegalArgumentException with no message. Because subscribe wraps
                            // the observer in a SafeSubscriber, that exception is delivered to
                            // onError.
                            String newPrescriptionId = JSON.parseObject(jsonString).getString("newPrescriptionId");
                            view.showNotice(newPrescriptionId);
                        } catch (Exception e) {
                            throw new IllegalArgumentException();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showPrescriptionDetail(final PrescriptionBean prescription, final int position) {
        // checkApplyStandardCondition is checked first. getReceptionStatusNew for the same doctor
        // is requested only after that emits. A failure in either request skips the rest and
        // reaches onError.
        Subscription subscription = ApiProvider.getProductApi()
                .checkApplyStandardCondition(prescription.getDoctorId(), prescription.getPrescriptionCode())
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .flatMap(response -> ApiProvider.getProductApi()
                        .getReceptionStatusNew(prescription.getDoctorId())
                        .map(ResponseHelper::unwrapBaseResponse))
                .subscribe(new ErrorHandlingObserver<Boolean>() {
                    @Override
                    public void onError(Throwable ex) {
                        if (ex instanceof ResponseException) {
                            ResponseException e = (ResponseException) ex;
                            // Status 10002 shows a hint with the doctor's name, and 2043005 shows
                            // a warning with the doctor's id, both bypassing the base handler. Any
                            // other ResponseException, and any other error, goes to the base
                            // handler.
                            if (e.getStatus() != null && e.getStatus().getCode() == 10002) {
                                view.showHint(prescription.getDoctorName());
                            } else if (e.getStatus() != null && e.getStatus().getCode() == 2043005) {
                                view.showWarning(prescription.getDoctorId());
                            } else {
                                super.onError(ex);
                            }
                        } else {
                            super.onError(ex);
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // true shows the prescription's status. false shows its card with a fixed
                        // label saying the doctor is resting.
                        if (result) {
                            view.showPrescriptionStatus(prescription, position);
                        } else {
                            view.showPrescriptionCard(prescription, position, "医生休息中");
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    // the order status is only looked up for flagged orders or ones still counting down
    private Observable<PrescriptionOrder> checkOrderFlow(PrescriptionBean prescription) {
        // Example: orderFlag "1" or lastSecond 30 triggers the lookup. orderFlag "0" with
        // lastSecond 0 emits the prescription at once with a null status.
        if ("1".equals(prescription.getOrderFlag()) || prescription.getLastSecond() > 0) {
            return fetchOrderStatus(prescription);
        }
        return Observable.just(combineOrder(prescription, null));
    }

    private PrescriptionOrder combineOrder(PrescriptionBean prescription, OrderStatusBean orderStatus) {
        return new PrescriptionOrder(prescription, orderStatus);
    }

    @Override
    public void showTip(String userId) {
        Subscription subscription = ApiProvider.getProductApi().getMoney(userId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void result) {
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // For a ResponseException the base handler is skipped: the error is logged
                        // and its status code goes to showCount. A null status reaches the view
                        // not at all.
                        if (ex instanceof ResponseException) {
                            LogUtils.e(ex);
                            ResponseException e = (ResponseException) ex;
                            if (e.getStatus() != null) {
                                view.showCount(e.getStatus().getCode());
                            }
                        } else {
                            super.onError(ex);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    // a failed status lookup still emits the prescription, with a null status
    private Observable<PrescriptionOrder> fetchOrderStatus(final PrescriptionBean prescription) {
        return ApiProvider.getOrderApi().getOrderByPreCode(prescription.getPrescriptionCode())
                .map(ResponseHelper::unwrapBaseResponse)
                .onErrorReturn(e -> null)
                .map(orderStatusBean -> combineOrder(prescription, orderStatusBean));
    }

    /**
     * Pairs a prescription with its order status, which is null when no lookup ran or the lookup
     * failed. As a non-static inner class, each instance holds a reference to the presenter.
     */
    public class PrescriptionOrder {

        public PrescriptionBean prescription;
        public OrderStatusBean orderStatus;

        public PrescriptionOrder(PrescriptionBean prescription, OrderStatusBean orderStatus) {
            this.prescription = prescription;
            this.orderStatus = orderStatus;
        }
    }
}
