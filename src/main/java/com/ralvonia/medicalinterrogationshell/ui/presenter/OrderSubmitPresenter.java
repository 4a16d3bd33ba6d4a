/*
 * Drives order confirmation for two flows, prescription orders and plain mall orders. It turns
 * view requests into RxJava network calls and reports results back through
 * OrderSubmitContract.View. Initialisation resolves a delivery address, either passed in or
 * fetched, and uses its province id to price the order, then zips the price with the supported pay
 * types; a second path zips the default patient with pay types instead. Placing an order builds
 * one parameter map and sends it to one of three endpoints, and paying requests pay info for the
 * placed order's code. Subscriptions started by the public methods are collected in one
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.medicalinterrogationshell.ui.contract.OrderSubmitContract;
import com.ralvonia.medicalinterrogationshell.utils.MIModelTransferUtils;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallDiseaseCourse;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallProductParam;
import com.jk.mall.net.core.MallErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.utils.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class OrderSubmitPresenter implements OrderSubmitContract.Presenter {

    /**
     * Set once by the constructor and called from every callback, so the view must stay valid
     * until onUnSubscribe has run.
     */
    private OrderSubmitContract.View       view;
    /**
     * Holds the running requests; clear() in onUnSubscribe unsubscribes them all but leaves the
     * composite open, so the presenter can still start new requests afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public OrderSubmitPresenter(OrderSubmitContract.View view) {
        this.view = view;
    }

    /**
     * Places a prescription order: isPrescription is true and the mall-only arguments are null, so
     * the map gets prescriptionCode, prescriptionId and diseaseServices, and cnDrug chooses
     * between the cnDrugPlaceOrder and placeOrder endpoints.
     */
    @Override
    public void placeOrder(String deliveryAddressId, String orderNotes, String prescriptionCode, String paymentType, String prescriptionId
                    , String couponSn, SureInvoiceBean.OrdersInvoiceEntityBean invoiceBean, ArrayList<MallDiseaseCourse.Service> diseaseServices
                    , boolean cnDrug) {
        // Progress here comes from the RxProgress transformer bound to the current activity, so
        // neither callback calls view.showProgress.
        subscriptions.add(createPlaceOrderObservable(true, deliveryAddressId,
                orderNotes, prescriptionCode, paymentType, prescriptionId,
                couponSn, invoiceBean, null, null, null, null, null, diseaseServices, cnDrug)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<PlaceOrderBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Every failure is logged first; only a ResponseException carries a status
                        // code to branch on, and anything else shows the generic network error
                        // toast.
                        LogUtils.e(e);
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // Code 20040001 shows no error: it looks up the order status for the
                            // same prescriptionCode and opens the order detail from that result.
                            if (exception.getStatus().getCode() == 20040001) {
                                loadPrescriptionOrderStatus(prescriptionCode);
                            } else if (exception.getStatus().getCode() == 20040002) {
                                view.prescriptionObsolete();
                            } else if (exception.getStatus().getCode() == 20040005) {
                                view.drugsExceededPurchaseLimit(e.getMessage());
                            } else if (exception.getStatus().getCode() == 70010) {
                                view.viewStockNotEnough(e.getMessage());
                            } else if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                // Any other code shows the server's info text, and nothing at all
                                // when that text is empty; super.onError is not called anywhere in
                                // this handler.
                                ToastUtil.showShort(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), R.string.net_error);
                        }
                    }

                    @Override
                    public void onNext(PlaceOrderBean placeOrderBean) {
                        // The view receives the placed order, whose orders code getPayInfo needs
                        // later.
                        view.placeOrderSuccess(placeOrderBean);
                    }
                }));
    }

    /**
     * Looks up the order linked to a prescription code and passes it to view.startOrderDetail;
     * there is no onError override, so failures go to CallBack's own onError.
     */
    private void loadPrescriptionOrderStatus(String prescriptionCode) {
        ApiClient.getPrescriptionApi()
                .prescriptionOrderStatus(prescriptionCode)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean orderStatusBean) {
                        view.startOrderDetail(orderStatusBean);
                    }
                });
    }

    @Override
    public void getPayInfo(MallPayType payType, final PlaceOrderBean placeOrderBean) {
        // Falls back to an empty user id when no user info is cached, so the request is still sent
        // instead of failing locally.
        String userId = AccountService.getInstance().getUserInfoImmediately() == null ? "" : AccountService.getInstance().getUserInfoImmediately().getUserid();
        String ordersCode = placeOrderBean.getOrdersCode();
        // Progress is shown before the request and hidden in onCompleted, which runs after onNext
        // has already called view.toPay.
        view.showProgress(true);
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .orderPay(userId, ordersCode, "示例商城", "", "", payType.getPayType(), payType.getProductCode())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<String>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(String s) {
                        // The response string goes to view.toPay unchanged, together with the
                        // order it belongs to.
                        view.toPay(placeOrderBean, s);
                    }
                }));
    }

    @Override
    public void initWithInitOrder(boolean isPrescription, MallMedicalUserInfo medicalUserInfo, String prescriptionId, String source,
                                  List<MallProductParam> productNumList, ManagerAddress defaultAddress, String couponSn, boolean cnDrug) {
        // Only the mall flow looks up a default patient, and it runs beside the init request as a
        // separate subscription, so the patient may reach the view before or after updateUi.
        if (!isPrescription) {
            getDefaultPatient(medicalUserInfo); //获取默认就诊人
        }
        this.subscriptions
                .add(createInitOrderObservable(isPrescription, prescriptionId, source,
                        productNumList, defaultAddress, couponSn, cnDrug)
                        .subscribe(new CallBack<InitOrderBeanAndReceiveAddress>() {
                            @Override
                            public void onError(Throwable e) {
                                // viewInitFailed runs for every failure; in the mall flow, code
                                // 70010 also shows the stock message in place of the default error
                                // handling.
                                view.viewInitFailed();
                                if (e instanceof ResponseException && !isPrescription && ((ResponseException) e).getStatus().getCode() == 70010) {
                                    view.viewStockNotEnough(e.getMessage());
                                } else {
                                    super.onError(e);
                                }
                            }

                            @Override
                            public void onNext(InitOrderBeanAndReceiveAddress tuple) {
                                // The view is updated in a fixed order: init success, priced
                                // order, address, then the pay types after filtering by
                                // PayUtils.filterPayType.
                                view.viewInitSuccess();
                                view.updateUi(tuple.initOrder);
                                view.updateAddress(tuple.address);
                                List<MallPayType> payTypes = tuple.payTypes;
                                payTypes = PayUtils.filterPayType(payTypes);
                                view.viewGetPayTypeSuccess(payTypes);
                            }
                        }));
    }

    @Override
    public void initWithoutInitOrder(MallMedicalUserInfo medicalUserInfo) {
        // Initialises without pricing an order; zip emits only after both the default patient and
        // the pay types have emitted once.
        this.subscriptions.add(Observable
                .zip(fetchDefaultPatient(medicalUserInfo), getPayTypes(), MedicineUserAndPayTypeZip::new)
                .subscribe(new CallBack<MedicineUserAndPayTypeZip>() {
                    @Override
                    public void onError(Throwable e) {
                        // fetchDefaultPatient turns its own failures into null, so an error
                        // reaching here comes from the pay-type request.
                        super.onError(e);
                        view.viewInitFailed();
                    }

                    @Override
                    public void onNext(MedicineUserAndPayTypeZip tuple) {
                        view.viewInitSuccess();
                        JKMedicineUser user = tuple.medicineUser;
                        // A null user means no logged-in user, no target object or no default
                        // patient found; medicalUserInfo is then left as it was.
                        if (user != null) {
                            medicalUserInfo.setMedicineUser(user);
                            view.viewgetDefaultPatient(medicalUserInfo.getMedicineUser());
                        }
                        List<MallPayType> payTypes = tuple.payTypes;
                        payTypes = PayUtils.filterPayType(payTypes);
                        view.viewGetPayTypeSuccess(payTypes);
                    }
                }));
    }

    @Override
    public void getDefaultPatient(MallMedicalUserInfo medicalUserInfo) {
        // Does nothing without a logged-in user or a target object, and keeps a patient that is
        // already set, so calling it twice does not fetch again.
        if (AccountService.getInstance().getUserInfo() == null || medicalUserInfo == null) {
            return;
        }
        if (medicalUserInfo.getMedicineUser() == null) {
            // The fetched patient is written into the caller's medicalUserInfo before the view is
            // told, so the caller's object changes as a side effect.
            subscriptions.add(fetchDefaultPatient(medicalUserInfo).subscribe(medicineUser -> {
                if (medicineUser != null) {
                    medicalUserInfo.setMedicineUser(medicineUser);
                    view.viewgetDefaultPatient(medicalUserInfo.getMedicineUser());
                }
            }, new MallErrorAction() {
                @Override
                public void errorMessage(String errorMsg) {

                }
            }));
        }
    }

    /**
     * Places a mall order: the prescription-only arguments are null and cnDrug is false, so the
     * map carries images, patient id, consult number, products and source, and the request goes to
     * mallPlaceOrder.
     */
    @Override
    public void mallPlaceOrder(String deliveryAddressId, String orderNotes, String paymentType, String couponSn, SureInvoiceBean.OrdersInvoiceEntityBean invoiceBean, List<String> prescriptionImages, String MedicalInterrogationPatientInfoId, String consultNo, List<MallProductParam> productNumList, String source) {
        // Unlike placeOrder, progress is driven through the view here and must be hidden in both
        // onError and onNext.
        view.showProgress(true);
        this.subscriptions.add(createPlaceOrderObservable(false, deliveryAddressId,
                orderNotes, null, paymentType, null, couponSn, invoiceBean,
                prescriptionImages, MedicalInterrogationPatientInfoId, consultNo, productNumList, source, null, false)
                .subscribe(new CallBack<PlaceOrderBean>() {

                    @Override
                    public void onError(Throwable e) {
                        view.showProgress(false);
                        LogUtils.e(e);
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            // Only 70010 gets its own view callback in this flow; the codes
                            // placeOrder handles specially are shown here as plain info text.
                            if (exception.getStatus().getCode() == 70010) {
                                view.viewStockNotEnough(e.getMessage());
                            } else if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                ToastUtil.showShort(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), R.string.net_error);
                        }
                    }

                    @Override
                    public void onNext(PlaceOrderBean placeOrderBean) {
                        view.showProgress(false);
                        view.placeOrderSuccess(placeOrderBean);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }


    /**
     * Resolves the address first because the init request needs its province id: a passed-in
     * address is used as is, otherwise the default address is fetched and converted with
     * mallToMiAddress.
     */
    private Observable<InitOrderBeanAndReceiveAddress> createInitOrderObservable(boolean isPrescription, String prescriptionId, String source, List<MallProductParam> productNumList, ManagerAddress defaultAddress, String couponSn, boolean cnDrug) {
        Observable<ManagerAddress> addressObservable = defaultAddress != null ?
                Observable.just(defaultAddress) :
                fetchDefaultAddress().map(MIModelTransferUtils::mallToMiAddress);
        return addressObservable
                .flatMap((Func1<ManagerAddress, Observable<InitOrderBeanAndReceiveAddress>>) address -> {
                    // Without an address the province id stays empty and is still sent as
                    // cityCode.
                    String provinceId = "";
                    if (address != null) {
                        provinceId = address.getProvinceId();
                    }
                    // isPrescription chooses the init endpoint; cnDrug is passed on as the coupon
                    // flag that decides the automatic value.
                    Observable<InitOrderBean> initOrderBeanObservable = isPrescription ? requestDirectInitOrder(prescriptionId, provinceId, couponSn, cnDrug) :
                            requestMallInitOrder(source, productNumList, provinceId, couponSn, cnDrug);
                    // The resolved address is wrapped again with just so zip can bundle it; if
                    // either the init request or the pay-type request fails, the whole observable
                    // fails and nothing is emitted.
                    return Observable.zip(initOrderBeanObservable, Observable.just(address), getPayTypes(), InitOrderBeanAndReceiveAddress::new);
                });
    }

    private Observable<PlaceOrderBean> createPlaceOrderObservable(boolean isPrescription, String deliveryAddressId, String orderNotes, String prescriptionCode, String paymentType
            , String prescriptionId, String couponSn, SureInvoiceBean.OrdersInvoiceEntityBean invoiceBean, List<String> prescriptionImages
            , String MedicalInterrogationPatientInfoId, String consultNo, List<MallProductParam> productNumList, String source
            , ArrayList<MallDiseaseCourse.Service> diseaseServices, boolean cnDrug) {
        // One parameter map serves all three order endpoints; HashMap accepts null values, so the
        // common keys such as deliveryAddressId are put even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("deliveryAddressId", deliveryAddressId);
        params.put("orderNotes", orderNotes);
        params.put("paymentType", paymentType);
        // couponSn and the invoice are added only when present, so an empty coupon code leaves its
        // key out entirely.
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
        }
        if (invoiceBean != null) {
            params.put("ordersInvoiceEntity", invoiceBean);
        }

        if (isPrescription) {
            params.put("prescriptionCode", prescriptionCode);
            params.put("prescriptionId", prescriptionId);
            params.put("diseaseCourseServiceVOS", diseaseServices);
        } else {
            params.put("medicalImageIds", prescriptionImages);
            params.put("patientInfoId", MedicalInterrogationPatientInfoId);
            // A null or empty consultNo is sent as an empty string rather than left out.
            params.put("prescriptionAnswer", TextUtils.isEmpty(consultNo) ? "" : consultNo);
            params.put("productNumList", productNumList);
            params.put("source", source);
        }

        // Endpoint choice: a prescription with cnDrug true goes to cnDrugPlaceOrder, any other
        // prescription to placeOrder, and every mall order to mallPlaceOrder whatever cnDrug is.
        if (isPrescription) {
            if (cnDrug) {
                return ApiClient.getMedicalInterrogationApi()
                        .cnDrugPlaceOrder(params)
                        .map(Pretreat::pretreat);
            } else {
                return ApiClient.getMedicalInterrogationApi()
                        .placeOrder(params)
                        .map(Pretreat::pretreat);
            }
        } else {
            return ApiClient.getMedicalInterrogationApi()
                    .mallPlaceOrder(params)
                    .map(Pretreat::pretreat);
        }
    }

    private Observable<List<MallPayType>> getPayTypes() {
        // Asks for the pay types of the ORDER business line with an empty second argument; callers
        // filter the list with PayUtils.filterPayType before showing it.
        String bizLine = PayUtils.BizLine.ORDER.getType();
        return MallAddressService
                .getOrderBJApi()
                .getSupportedPayType(bizLine, "")
                .map(Pretreat::pretreat);
    }

    /**
     * Pairs the two zip results of initWithoutInitOrder; medicineUser may be null because
     * fetchDefaultPatient emits null instead of failing.
     */
    public static class MedicineUserAndPayTypeZip {
        JKMedicineUser medicineUser;
        List<MallPayType> payTypes;

        public MedicineUserAndPayTypeZip(JKMedicineUser medicineUser, List<MallPayType> payTypes) {
            this.medicineUser = medicineUser;
            this.payTypes = payTypes;
        }
    }

    /**
     * Bundles the priced order, the address used to price it and the pay types, so a single onNext
     * can update the whole screen.
     */
    public static class InitOrderBeanAndReceiveAddress {
        InitOrderBean        initOrder;
        ManagerAddress       address;
        List<MallPayType>    payTypes;

        public InitOrderBeanAndReceiveAddress(InitOrderBean initOrder, ManagerAddress address, List<MallPayType> payTypes) {
            this.initOrder = initOrder;
            this.address = address;
            this.payTypes = payTypes;
        }
    }

    /**
     * 获取默认就诊人
     */
    private Observable<JKMedicineUser> fetchDefaultPatient(MallMedicalUserInfo medicalUserInfo) {
        // Emits null without a request when nobody is logged in or there is no target, and emits
        // the patient already set, again without a request.
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null || medicalUserInfo == null) {
            return Observable.just(null);
        }
        if (medicalUserInfo.getMedicineUser() != null) {
            return Observable.just(medicalUserInfo.getMedicineUser());
        }
        Map<String, Object> headParams = new HashMap<>();
        // The access token is sent as a Bearer Authorization header together with platform=app,
        // both in a header map.
        headParams.put("Authorization", "Bearer " + userInfo.getAccessToken());

        headParams.put("platform", "app");

        // onErrorReturn turns a failed request into null, so a network failure here does not fail
        // a zip this observable takes part in.
        return MallAddressService.getMallFeAcgiApi()
                .orderDefaultInfo(headParams, "rx")
                .map(s -> {
                    JKMedicineUser medicineUser = null;
                    try {
                        JSONObject object = new JSONObject(s);
                        // The patient is read only when the outer success flag is true and
                        // data.patients exists with its own success flag true and a data object;
                        // for example a body whose patients.success is false yields null.
                        if (object.optBoolean("success") && object.optJSONObject("data") != null
                                && object.optJSONObject("data").optJSONObject("patients") != null &&
                                object.optJSONObject("data").optJSONObject("patients").optBoolean("success")
                                && object.optJSONObject("data").optJSONObject("patients").optJSONObject("data") != null) {
                            // The patients data object is read back as a string and parsed by
                            // fastjson into a JKMedicineUser.
                            medicineUser = JSON.parseObject(object.optJSONObject("data").optJSONObject("patients").optString("data"), JKMedicineUser.class);
                        }
                    } catch (Exception e) {
                        // A malformed body is only logged, and the result is null rather than an
                        // error.
                        LogUtils.i(e.getMessage());
                    }
                    return medicineUser;
                }).onErrorReturn(throwable -> null);
    }

    private static Observable<MallReceiveAddress> fetchDefaultAddress() {
        // Without user info the header is "Bearer " with an empty token; any failure of the lookup
        // is emitted as null instead of an error.
        String accessToken = AccountService.getInstance().getUserInfo() == null ? "" : AccountService.getInstance().getUserInfo().getAccessToken();
        return ApiClient.getAddressApi()
                .getDefaultRecieverAddress("Bearer " + accessToken)
                .onErrorReturn(throwable -> null);
    }

    /**
     * Prices a prescription: automatic is "0" when a coupon code is given or the flag is true,
     * else "1"; for example an empty couponSn with the flag false sends automatic=1 and no
     * couponSn key.
     */
    private static Observable<InitOrderBean> requestDirectInitOrder(String prescriptionId, String provinceId, String couponSn, boolean selectMallCoupon) {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", provinceId);
        params.put("prescriptionId", prescriptionId);
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
            params.put("automatic", "0");
        } else if (selectMallCoupon) {
            params.put("automatic", "0");
        } else {
            params.put("automatic", "1");
        }
        return ApiClient.getMedicalInterrogationApi()
                .initOrderDirectly(params)
                .map(Pretreat::pretreat);
    }

    /**
     * Same automatic rule as requestDirectInitOrder, but the map carries the product list and
     * source instead of a prescription id.
     */
    private static Observable<InitOrderBean> requestMallInitOrder(String source, List<MallProductParam> productNumList, String provinceId, String couponSn, boolean selectMallCoupon) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", provinceId);
        if (!TextUtils.isEmpty(couponSn)) {
            params.put("couponSn", couponSn);
            params.put("automatic", "0");
        } else if (selectMallCoupon) {
            params.put("automatic", "0");
        } else {
            params.put("automatic", "1");
        }
        params.put("productNumList", productNumList);
        params.put("source", source);
        return ApiClient.getMedicalInterrogationApi()
                .mallInitOrder(params)
                .map(Pretreat::pretreat);
    }

}
