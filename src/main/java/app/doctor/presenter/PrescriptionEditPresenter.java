/*
 * Drives the Chinese-medicine prescription page. It saves patient and diagnosis data on a
 * prescription, validates a prescription, loads its detail with any order status, and fetches
 * coupon and payment results. Each public method starts one request chain, reports to
 * ChinesePrescriptionPageView and adds its subscription to one composite. detach clears that
 * composite, which cancels running requests but leaves the presenter usable. Loading the detail is
 * a two-step chain: a second order lookup runs only for some prescriptions, and
 * PrescriptionOrderStatus carries both results to the view.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CalculateCouponBean;
import com.ralvonia.medicalinterrogation.net.model.ChineseMedicinePrescription;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.UpdatePrescriptionReq;
import com.ralvonia.medicalinterrogationshell.utils.PatientCheckUtils;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.ChinesePrescriptionCallbacks;
import app.medical.net.ApiProvider;
import app.archive.api.PrescriptionApi;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class PrescriptionEditPresenter implements ChinesePrescriptionCallbacks.ChinesePrescriptionView {

    private ChinesePrescriptionCallbacks.ChinesePrescriptionPageView view;
    private CompositeSubscription subscriptions;

    public PrescriptionEditPresenter(ChinesePrescriptionCallbacks.ChinesePrescriptionPageView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }


    @Override
    public void showChinesePrescription(ChineseMedicinePrescription model, final PatientRecord record, final String prescriptionId, final boolean isRefreshPage) {
        // The id sent is prescriptionId when it is non-empty, otherwise the model's own id. With
        // no record, all four patient fields are sent as null.
        UpdatePrescriptionReq report = new UpdatePrescriptionReq(TextUtils.isEmpty(prescriptionId)?model.getId():prescriptionId,model.getDiagnosis(),
                record==null?null:record.getId(), record==null?null:record.getAgeView(),record==null?null:record.getName(),record==null?null:record.getSex());
        PrescriptionApi prescriptionApi = ApiProvider.getPrescriptionApi();
        // checkBaseResponse runs on each response before the progress wrapper and the subscriber
        // see it; doOnNext passes the response on unchanged.
        Subscription s = prescriptionApi.updatePrescriptionInfo(report)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // On a refresh the page is reloaded. Otherwise the title is shown for the
                        // prescriptionId argument as given, even when the model's id was the one
                        // sent.
                        if (isRefreshPage) {
                            view.onChineseRetry();
                        } else {
                            view.showChineseTitle(prescriptionId);
                        }
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void showChineseDetail(ChineseMedicinePrescription model) {
        // Validation and its view callbacks live in PatientCheckUtils. Only the returned
        // subscription is kept here, so detach can cancel it.
        Subscription s = PatientCheckUtils.INSTANCE.checkChineseMedicinePrescription(model, view);
        subscriptions.add(s);
    }

    @Override
    public void setChineseState(String prescriptionId, String prescriptionCode, boolean show) {
        // show only turns the loading state on. onCompleted below turns it off whether or not it
        // was turned on.
        if (show) {
            view.onVisibilityChanged(true);
        }
        // A non-empty code takes priority and the id is dropped, so the lookup is by code alone.
        // For example, id "12" with code "A1" sends prescriptionId null and prescriptionCode "A1".
        if (!TextUtils.isEmpty(prescriptionCode)) {
            prescriptionId = null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("prescriptionId", prescriptionId);
        params.put("prescriptionCode", prescriptionCode);
        Subscription s = ApiProvider.getPrescriptionApi().getChineseMedicinePrescriptionDetail(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .flatMap(model -> {
                    Observable<PrescriptionOrderStatus> orderStatus;
                    // A second request is made when orderFlag is "1" or lastSecond is above 0.
                    // Otherwise the detail is passed on with a null order status; for example,
                    // flag "0" with lastSecond 0 skips the lookup.
                    if (TextUtils.equals("1", model.getOrderFlag()) || model.getLastSecond() > 0) {
                        //订单需要重新查询
                        orderStatus = getOrderStatus(model);
                    } else {
                        orderStatus = Observable.just(new PrescriptionOrderStatus(model, null));
                    }
                    return orderStatus;
                })
                .subscribe(new ErrorHandlingObserver<PrescriptionOrderStatus>() {
                    @Override
                    public void onNext(PrescriptionOrderStatus response) {
                        view.showChineseOrderStatus(response.prescription, response.orderStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream without onCompleted, so on this path the page
                        // is hidden and the loading state is not turned off.
                        super.onError(e);
                        view.hideChinesePage();
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                });
        subscriptions.add(s);
    }


    @Override
    public void detach() {
        if (subscriptions != null) {
            // clear, unlike unsubscribe, cancels running requests but keeps the composite open, so
            // later calls on this presenter still work.
            subscriptions.clear();
        }
    }

    @Override
    public void showChineseError(String prescriptionId) {
        Map<String,Object> params = new HashMap<>();
        params.put("prescriptionId",prescriptionId);
        // No progress indicator, and only the default error handling; the view hears nothing when
        // the coupon calculation fails.
        Subscription s = ApiProvider.getProductApi().calculateCoupon(params).map(ResponseHelper::unwrapBaseResponse).subscribe(new ErrorHandlingObserver<CalculateCouponBean>() {
            @Override
            public void onNext(CalculateCouponBean response) {
               view.showChineseCoupon(response);
            }

        });
        subscriptions.add(s);
    }

    @Override
    public void showChineseTip(String prescriptionCode) {
        Subscription s = ApiProvider.getProductApi().getMoney(prescriptionCode).map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void response) {
                        view.refreshChinese();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors skip the default handling: they are logged and their
                        // status code goes to showChineseCount, and nothing is shown when the
                        // status is null. Other errors get the default handling.
                        if (e instanceof ResponseException) {
                            LogUtils.e(e);
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus() != null) {
                                view.showChineseCount(exception.getStatus().getCode());
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                });
        subscriptions.add(s);
    }

    private Observable<PrescriptionOrderStatus> getOrderStatus(ChineseMedicinePrescription model) {
        Observable<BaseResponse<OrderStatusBean>> orderStatus = ApiProvider.getOrderApi().getOrderByPreCode(model.getPrescriptionCode());
        // A failed order lookup becomes null instead of an error, so the detail is still shown
        // with a null order status rather than the whole chain failing.
        return orderStatus.map(ResponseHelper::unwrapBaseResponse)
                .onErrorReturn(throwable -> null)
                .map(orderStatusBean -> new PrescriptionOrderStatus(model, orderStatusBean));
    }

    /**
     * Pairs a prescription detail with its order status. orderStatus is null when no lookup was
     * needed or the lookup failed. As a non-static inner class, each instance also refers to the
     * presenter that built it.
     */
    public class PrescriptionOrderStatus {
        public ChineseMedicinePrescription prescription;
        public OrderStatusBean orderStatus;

        public PrescriptionOrderStatus(ChineseMedicinePrescription prescription, OrderStatusBean orderStatus) {
            this.prescription = prescription;
            this.orderStatus = orderStatus;
        }
    }
}
