/*
 * Builds parameter maps for two medical-insurance order calls and maps their replies onto view
 * callbacks. getInitOrder sends prescriptionId, the patientId under the key userId, and the
 * insurance type. placeOrder adds consignee details, notes and a fixed payment type. A server
 * error on placing an order is sorted by status code, and one code leads to checkOrderStatus,
 * whose result sends the view to the order detail.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.MiMediaInsuranceInitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.ui.contract.MiMedicalInsuranceOrderSubmitContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter that initialises and places medical-insurance orders. Requests go in one
 * CompositeSubscription.
 */
public class MiMedicalInsuranceOrderSubmitPresenter implements MiMedicalInsuranceOrderSubmitContract.IPresenter {

    private MiMedicalInsuranceOrderSubmitContract.IView view;

    private CompositeSubscription subscriptions;

    public MiMedicalInsuranceOrderSubmitPresenter(MiMedicalInsuranceOrderSubmitContract.IView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getInitOrder(String prescriptionId, String patientId, int medicalInsuranceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("prescriptionId",prescriptionId);
        params.put("userId",patientId);
        // getInitOrder binds no RxProgress transformer, unlike placeOrder and checkOrderStatus.
        params.put("medInsType",medicalInsuranceType);

        subscriptions.add(ApiClient.getMedicalInterrogationApi().medialInsuranceInitOrder(params).map(Pretreat::pretreat).subscribe(new CallBack<MiMediaInsuranceInitOrderBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.viewOrderInitInfoFail();
            }

            @Override
            public void onNext(MiMediaInsuranceInitOrderBean orderInitInfoResp) {
                view.viewOrderInitInfoSuccess(orderInitInfoResp);
            }
        }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void placeOrder(String prescriptionId, String consigneeName, String consigneePhone, String orderNote, int medicalInsuranceType) {

        Map<String, Object> params = new HashMap<>();
        params.put("prescriptionId",prescriptionId);
        params.put("consigneeName",consigneeName);
        params.put("consigneePhone",consigneePhone);
        // The orderNote argument goes out under the key orderNotes.
        params.put("orderNotes",orderNote);
        // paymentType is fixed to 99 for every order placed here; callers cannot choose it.
        params.put("paymentType",99);
        params.put("medInsType",medicalInsuranceType);

        subscriptions.add(ApiClient.getMedicalInterrogationApi().medialInsurancePlaceOrder(params)
                .compose(RxProgress.bindToCurrentActivity())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<MiMisPlaceOrder>() {
            @Override
            public void onError(Throwable e) {
                // Server errors are handled below. Any other error, such as a timeout or a lost
                // connection, goes to CallBack's default handling, which shows the network error.
                LogUtils.e(e);
                if (e instanceof ResponseException) {
                    ResponseException exception = (ResponseException) e;
                    // Each branch handles a ResponseException without calling super.onError, so
                    // CallBack's default handling is skipped for every server status code. For
                    // 20040001 the order status is queried with the same prescriptionId captured
                    // from this call.
                    if (exception.getStatus().getCode() == 20040001){
                        checkOrderStatus(prescriptionId);//查询订单状态
                    }else if (exception.getStatus().getCode() == 20040002){//处方过期
                        view.prescriptionObsolete();
                    }else if (exception.getStatus().getCode() == 70010){
                        // This branch passes e.getMessage(), while the fallback below shows the
                        // status info. For example, a response with code 70010 reaches
                        // viewStockNotEnough with the exception's own message.
                        view.viewStockNotEnough(e.getMessage());
                    }else {
                        // Any other code gets only a toast, and only when the status info is
                        // non-empty; the view receives no failure callback in that case.
                        if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                            ToastUtil.showShort(ContextManager.getContext(), exception.getStatus().getInfo());
                        }
                    }
                } else {
                    super.onError(e);
                }
            }

            @Override
            public void onNext(MiMisPlaceOrder miMisPlaceOrder) {
                view.viewOrderSubmitSuccess(miMisPlaceOrder);
            }
        }));
    }

    /**
     * This subscription is added to subscriptions, so onUnSubscribe cancels it. Errors
     * go to CallBack's default onError.
     */
    protected void checkOrderStatus(String prescriptionId) {
        // Here pretreat runs before the progress transformer, the reverse of placeOrder, and the
        // status is passed to the view as returned.
        subscriptions.add(ApiClient.getPrescriptionApi().prescriptionOrderStatus(prescriptionId).map(Pretreat::pretreat).compose(RxProgress.bindToCurrentActivity()).subscribe(new CallBack<OrderStatusBean>() {
            @Override
            public void onNext(OrderStatusBean statusBean) {
                view.startOrderDetail(statusBean);
            }
        }));
    }
}
