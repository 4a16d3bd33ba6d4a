/*
 * Runs a two-step insurance drug order. submitPlaceOrder calls MIInitOrder with the prescription,
 * user and insurance type and shows the returned data. submitInsuranceOrder then calls
 * MIPlaceOrder with the consignee details. Its failures are sorted by status code, and one code
 * leads into queryOrderStatus, which fetches the order by prescription id and shows its status.
 * All requests share one CompositeSubscription that detach unsubscribes.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.rx.RxProgress;

import app.context.ContextManager;
import app.interrogation.contract.InsuranceOrderContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 医保购药下单请求
 */
public class MedicalInsuranceOrderPresenter implements InsuranceOrderContract.OrderPresenter {
    /**
     * Shared by all three requests, including the status query started from an error handler.
     */
    private CompositeSubscription subscriptions;
    private InsuranceOrderContract.OrderView view;

    public MedicalInsuranceOrderPresenter(InsuranceOrderContract.OrderView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void submitPlaceOrder(String prescriptionId, String userId, int placeOrderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("prescriptionId", prescriptionId);
        params.put("userId", userId);
        // placeOrderType is sent under the key medInsType, the same key that submitInsuranceOrder
        // fills from payType.
        params.put("medInsType", placeOrderType);
        Subscription subscription = ApiProvider.getProductApi()
                .MIInitOrder(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiMediaInsuranceInitOrderBean>() {
                    @Override
                    public void onNext(MiMediaInsuranceInitOrderBean jkInsOrderDetail) {
                        view.showInsuranceOrder(jkInsOrderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the view receives only onPayFinished, after the base error
                        // handling.
                        view.onPayFinished();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

    @Override
    public void submitInsuranceOrder(String prescriptionId, String consigneeName, String consigneePhone, String orderNotes, int payType) {
        Map<String, Object> params = new HashMap<>();
        params.put("prescriptionId", prescriptionId);
        params.put("consigneeName", consigneeName);
        params.put("consigneePhone", consigneePhone);
        params.put("orderNotes", orderNotes);
        // paymentType is always 99, whatever the arguments; the caller's payType only reaches
        // medInsType.
        params.put("paymentType", 99);
        params.put("medInsType", payType);
        // compose comes before map here, so RxProgress wraps the raw response stream rather than
        // the unwrapped one.
        Subscription subscription = ApiProvider.getProductApi()
                .MIPlaceOrder(params)
                .compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiMisPlaceOrder>() {
                    @Override
                    public void onNext(MiMisPlaceOrder jkInsOrderBean) {
                        view.showPlacedOrder(jkInsOrderBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For ResponseException only the status codes below get a reaction.
                        // Other errors are logged and passed to super.onError.
                        LogUtils.e(e);
                        // A ResponseException never reaches super.onError; its status code chooses
                        // the reaction. For example, code 20040002 calls onOrderCreated. A code
                        // that matches none of the three shows the status info as a toast when the
                        // info is not empty; otherwise nothing happens.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus().getCode() == 20040001) {
                                // prescriptionId is captured from submitInsuranceOrder's argument,
                                // so the status query looks up the same prescription.
                                queryOrderStatus(prescriptionId);
                            } else if (exception.getStatus().getCode() == 20040002) {
                                view.onOrderCreated();
                            } else if (exception.getStatus().getCode() == 70010) {
                                view.showOrderError(e.getMessage());
                            } else if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                ToastUtils.show(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Public, and also reached from submitInsuranceOrder's error path. Its own failures get
     * ErrorHandlingObserver's default handling.
     */
    public void queryOrderStatus(String prescriptionId) {
        subscriptions.add(ApiProvider.getOrderApi()
                .getOrderByPreCode(prescriptionId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        view.showOrderStatus(orderStatusBean);
                    }
                }));
    }
}
