/*
 * Places a prescription order with a delivery address, then starts the insurance payment through
 * EssSdkPayUtils, reporting each stage to the PlaceOrderView. It also loads the user's default
 * delivery address and converts it to the model the view expects. The view is held both by the
 * superclass and here. Requests started here go into their own composite, which detach cancels
 * after the superclass's cleanup. Server error codes from placing the order are split into a
 * status-query path, an already-created path, an order-error path and a generic path.
 */
package app.doctor.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.MiMisPlaceOrder;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.security.bean.InsuranceOrderPayBean;

import app.account.AccountService;
import app.context.ContextManager;
import com.ralvonia.medicalinterrogationshell.utils.MIModelTransferUtils;
import app.interrogation.callback.PlaceOrderContract;
import app.interrogation.presenter.MedicalInsuranceOrderPresenter;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.sign.flow.EssSdkPayUtils;
import app.util.ToastUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 * 处方下单
 */

public class OrderPresenter extends MedicalInsuranceOrderPresenter implements PlaceOrderContract.PlaceOrderPresenter {

    /**
     * Kept next to the same view that is passed to the superclass. Every request started in this
     * class is handed to subscriptions2, which detach cancels with the superclass's.
     */
    private CompositeSubscription subscriptions2;
    /**
     * Same object as the one given to super, kept with the PlaceOrderView type so the callbacks
     * below can be called directly.
     */
    private PlaceOrderContract.PlaceOrderView view2;

    public OrderPresenter(PlaceOrderContract.PlaceOrderView view) {
        super(view);
        this.view2 = view;
        this.subscriptions2 = new CompositeSubscription();
    }

    /**
     * 医保下单
     * @param prescriptionId 处方ID
     * @param addressId 地址ID
     */
    @Override
    public void placeOrderWithAddress(final Context context, final String prescriptionId, String addressId, String remark,int medInsType) {
        // paymentType is always 99 here. medInsType and the remark are passed through as given,
        // and a null remark is stored as a null map value.
        Map<String,Object> parames = new HashMap<>();
        parames.put("prescriptionId",prescriptionId);
        parames.put("deliveryAddressId",addressId);
        parames.put("orderNotes", remark);
        parames.put("paymentType", 99);
        parames.put("medInsType", medInsType);
        Subscription s = ApiProvider.getProductApi().MIPlaceOrder(parames)
                .compose(RxProgress.bindToCurrentActivity())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<MiMisPlaceOrder>(){
                    @Override
                    public void onNext(final MiMisPlaceOrder miMisPlaceOrder) {
                        // The view learns of the placed order before the payment flow starts.
                        // onOrderSubmitted follows only after the payment utility reports success,
                        // and a payment failure goes to onOrderError with its message.
                        view2.onOrderPlaced(miMisPlaceOrder);
                        EssSdkPayUtils.INSTANCE.startESSDKPay(context, miMisPlaceOrder.getOrdersCode(), miMisPlaceOrder.getPrescriptionCode(),
                                new EssSdkPayUtils.OnESSDKPayListener() {
                                    @Override
                                    public void onSuccess(@NotNull InsuranceOrderPayBean insuranceOrderPayBean) {
                                        view2.onOrderSubmitted(miMisPlaceOrder);
                                    }

                                    @Override
                                    public void onFail(@NotNull String s) {
                                        view2.onOrderError(s);
                                    }
                                });
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called, so all reporting of a failed order happens
                        // in this method.
                        LogUtils.e(e);
                        if(e instanceof ResponseException) {
                            ResponseException responseException =(ResponseException)e;
                            // Code 20040001 hands over to queryOrderStatus for this prescription
                            // instead of reporting an error.
                            if(responseException.getStatus().getCode()==20040001) {
                                queryOrderStatus(prescriptionId);
                                return;
                            }else if (responseException.getStatus().getCode()==20040002){//处方单已生成订单无需再次创建
                                view2.onOrderCreated();
                                return;
                            }else if(responseException.getStatus().getCode()==70010){
                                view2.showOrderError(e.getMessage());
                                return;
                            }else{
                                // Any other server error shows its info as a toast when it is
                                // non-empty, then falls through to onOrderError. Errors that are
                                // not ResponseException go straight to onOrderError.
                                if(!TextUtils.isEmpty(responseException.getStatus().getInfo())) {
                                    ToastUtils.show(ContextManager.getContext(),responseException.getStatus().getInfo());
                                }
                            }
                        }
                        view2.onOrderError(e.getLocalizedMessage());
                    }
                });
        subscriptions2.add(s);
    }

    @Override
    public void fetchAddressList() {
        // Without user info the token is empty, so the header becomes just "Bearer "; a token
        // "abc" becomes "Bearer abc".
        String accessToken = AccountService.getInstance2().getUserInfo() == null ? "" : AccountService.getInstance2().getUserInfo().getAccessToken();
        accessToken = "Bearer " + accessToken;
        // No progress indicator is bound, so the address loads in the background. A failure gets
        // only the default error handling and the view hears nothing.
        Subscription s = ApiProvider.getAddressApi().getDefaultAddress(accessToken)
                .subscribe(new ErrorHandlingObserver<MallReceiveAddress>(){
                    @Override
                    public void onNext(final MallReceiveAddress mallReceiveAddress) {
                       ManagerAddress managerAddress = convertAddress(mallReceiveAddress);
                       view2.onAddressLoaded(managerAddress);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        subscriptions2.add(s);
    }

    @Override
    public ManagerAddress convertAddress(MallReceiveAddress receiveAddress) {
        return MIModelTransferUtils.mallToMiAddress(receiveAddress);
    }

    @Override
    public void loadDefaultAddress() {
        // Only closes the EsscSDK singleton; no request is made and nothing is sent to the view.
        EsscSDK.getInstance().closeSDK();
    }

    @Override
    public void detach() {
        // The superclass is detached first, then the requests started in this class are
        // unsubscribed. Both steps are needed, because each composite cancels only its own
        // requests.
        super.detach();
        subscriptions2.unsubscribe();
    }
}
