/*
 * Drives an order page. It loads an order preview, a delivery address and the usable pay types,
 * submits the order, and then creates the payment, sending each result to the page view given at
 * construction. showOrderSummary and showUserDetail combine several requests with zip, so the page
 * is filled only once every part has arrived. showOrderParams and submitOrder share
 * placeOrderRequest but differ in how they show progress and which error codes they handle. The
 * medicine user is fetched only when the MallMedicalUserInfo passed in has none, and is then
 * stored on it. Subscriptions from the public methods go into one composite, which detach clears
 * so later calls still work.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MallReceiveAddress;
import com.ralvonia.medicalinterrogation.entity.PlaceOrderParams;
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean;
import com.ralvonia.medicalinterrogation.net.model.ManagerAddress;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallMedicalUserInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.model.MallProductParam;

import app.util.ToastUtils;

import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.callback.PlaceOrderCallbacks;
import com.ralvonia.medicalinterrogationshell.utils.MIModelTransferUtils;
import mall.api.MallServices;
import mall.network.callback.HttpErrorSubscriber;
import com.jk.mall.utils.PayUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class PlaceOrderPagePresenter implements PlaceOrderCallbacks.PlaceOrderView {

    private PlaceOrderCallbacks.PlaceOrderPageView view;

    /**
     * Cleared rather than unsubscribed in detach, so the presenter can add new requests after
     * detaching.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PlaceOrderPagePresenter(PlaceOrderCallbacks.PlaceOrderPageView orderView) {
        this.view = orderView;
    }

    /**
     * Previews an order built from a product list rather than a prescription. The cityCode key is
     * filled from the province code the caller passes in.
     */
    private static Observable<InitOrderBean> fetchOrderInitByProducts(String userId, List<MallProductParam> products, String provinceCode, String couponCode, boolean isAutoRecommendCoupon) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityCode", provinceCode);
        // The automatic flag is "0" when a coupon is given or auto recommendation is on, and "1"
        // only when both are absent. For example, couponCode "" with isAutoRecommendCoupon false
        // sends "1".
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponSn", couponCode);
            params.put("automatic", "0");
        } else {
            if (isAutoRecommendCoupon) {
                params.put("automatic", "0");
            } else {
                params.put("automatic", "1");
            }
        }
        // The product list and user id go into the map unchanged, so any null is sent as it is.
        params.put("productNumList", products);
        params.put("source", userId);
        return ApiProvider.getProductApi().initFastOrder(params)
                .map(ResponseHelper::unwrapBaseResponse);
    }

    /**
     * Asks for the pay types usable on the ORDER business line, with an empty second argument. Its
     * failure fails any zip that includes it.
     */
    private Observable<List<MallPayType>> fetchPayTypes() {
        return MallServices.getCartOrderApi()
                .getUsablePayTypes(PayUtils.BizLine.ORDER.getType(), "")
                .map(ResponseHelper::unwrapBaseResponse);
    }

    /**
     * Same coupon and automatic rules as the product variant, but the request is keyed by
     * prescription id and goes to the initOrder endpoint.
     */
    private static Observable<InitOrderBean> fetchOrderInitByPrescription(String prescriptionId, String provinceCode, String couponCode, boolean isAutoRecommendCoupon) {
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", provinceCode);
        params.put("prescriptionId", prescriptionId);
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponSn", couponCode);
            params.put("automatic", "0");
        } else {
            if (isAutoRecommendCoupon) {
                params.put("automatic", "0");
            } else {
                params.put("automatic", "1");
            }
        }
        return ApiProvider.getProductApi().initOrder(params)
                .map(ResponseHelper::unwrapBaseResponse);
    }

    private static Observable<MallReceiveAddress> fetchReceiveAddress() {
        // With no signed-in user the header becomes "Bearer " followed by an empty token.
        String token = AccountService.getInstance2().getUserInfo() == null ? "" : AccountService.getInstance2().getUserInfo().getAccessToken();
        token = "Bearer " + token;
        // A failed address lookup emits null instead of an error, so the order preview still loads
        // without an address.
        return ApiProvider.getAddressApi().getDefaultAddress(token).onErrorReturn(throwable -> null);
    }

    /**
     * Resolves the medicine user in three ways: null when there is no account or no userInfo, the
     * value already stored on userInfo when present, and otherwise a request. Every outcome of the
     * request ends as a single item, never as an error.
     */
    private Observable<JKMedicineUser> fetchMedicineUser(MallMedicalUserInfo userInfo) {
        UserInfo accountInfo = AccountService.getInstance2().getUserInfo();
        if (accountInfo == null || userInfo == null) {
            return Observable.just(null);
        }

        if (userInfo.getMedicineUser() != null) {
            return Observable.just(userInfo.getMedicineUser());
        }

        // The access token and a platform marker go in the headers of this request, and "rx" goes
        // as its argument.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accountInfo.getAccessToken());
        headers.put("platform", "app");
        return MallServices.getAcgiApi().getDefaultOrderInfo(headers, "rx").map(s -> {
            JKMedicineUser medicineUser = null;
            try {
                JSONObject object = new JSONObject(s);
                // The user is parsed only when success is true at both levels and the nested data
                // object exists. Any other shape yields null.
                if (object.optBoolean("success")
                        && object.optJSONObject("data") != null
                        && object.optJSONObject("data").optJSONObject("patients") != null
                        && object.optJSONObject("data").optJSONObject("patients").optBoolean("success")
                        && object.optJSONObject("data").optJSONObject("patients").optJSONObject("data") != null) {
                    medicineUser = JSON.parseObject(object.optJSONObject("data").optJSONObject("patients").optString("data"), JKMedicineUser.class);
                }
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
            }
            return medicineUser;
        }).onErrorReturn(throwable -> null);
    }

    /**
     * Carries the three zipped results of combineInitOrder to the subscriber in showOrderSummary.
     * The address may be null.
     */
    public static class OrderInitResult {
        public InitOrderBean initOrder;
        public ManagerAddress address;
        public List<MallPayType> payTypes;

        public OrderInitResult(InitOrderBean initOrder, ManagerAddress address, List<MallPayType> payTypes) {
            this.initOrder = initOrder;
            this.address = address;
            this.payTypes = payTypes;
        }
    }

    /**
     * Carries the zipped medicine user, which may be null, and the pay types for showUserDetail.
     */
    public static class OrderPayTypeResult {
        public JKMedicineUser medicineUser;
        public List<MallPayType> payTypes;

        public OrderPayTypeResult(JKMedicineUser medicineUser, List<MallPayType> payTypes) {
            this.medicineUser = medicineUser;
            this.payTypes = payTypes;
        }
    }

    /**
     * A given address is used as is. Otherwise the receive address is fetched and converted with
     * MIModelTransferUtils.
     */
    private Observable<OrderInitResult> initOrderObservable(boolean isPrescription, String prescriptionId, String userId, List<MallProductParam> products, ManagerAddress address, String couponCode, boolean isAutoRecommendCoupon) {
        Observable<ManagerAddress> addressObservable;
        // A caller-supplied address skips the address request entirely.
        if (address != null) {
            addressObservable = Observable.just(address);
        } else {
            addressObservable = fetchReceiveAddress().map(MIModelTransferUtils::mallToMiAddress);
        }
        // The address must be known before the preview request, because its province id becomes
        // the preview's city code.
        return addressObservable.flatMap(manageAddress -> combineInitOrder(isPrescription, prescriptionId, couponCode, isAutoRecommendCoupon, userId, products, manageAddress));
    }

    private Observable<OrderInitResult> combineInitOrder(boolean isPrescription, String prescriptionId, String couponCode, boolean isAutoRecommendCoupon, String userId, List<MallProductParam> products, ManagerAddress managerAddress) {
        // With no address the city code is sent as an empty string.
        String cityCode = "";
        if (managerAddress != null) {
            cityCode = managerAddress.getProvinceId();
        }
        // zip emits one result only after the preview request, the address and the pay types have
        // each emitted once. An error in the preview or the pay type request fails the whole
        // result.
        return Observable.zip(
                (isPrescription ? fetchOrderInitByPrescription(prescriptionId, cityCode, couponCode, isAutoRecommendCoupon) : fetchOrderInitByProducts(userId, products, cityCode, couponCode, isAutoRecommendCoupon)),
                Observable.just(managerAddress),
                fetchPayTypes(),
                OrderInitResult::new);
    }

    /**
     * Builds the order body shared by showOrderParams and submitOrder. Optional keys are added
     * only when they have a value, and the set of keys depends on whether the order is a
     * prescription order.
     */
    private Observable<PlaceOrderBean> placeOrderRequest(PlaceOrderParams placeOrderParams) {
        Map<String, Object> placeOrderBody = new HashMap<>();
        placeOrderBody.put("deliveryAddressId", placeOrderParams.getDeliveryAddressId());
        placeOrderBody.put("orderNotes", placeOrderParams.getOrderNotes());
        placeOrderBody.put("paymentType", placeOrderParams.getPaymentType());
        if (!TextUtils.isEmpty(placeOrderParams.getCouponSn())) {
            placeOrderBody.put("couponSn", placeOrderParams.getCouponSn());
        }
        if (placeOrderParams.getOrdersInvoiceEntity() != null) {
            placeOrderBody.put("ordersInvoiceEntity", placeOrderParams.getOrdersInvoiceEntity());
        }

        // Prescription orders send prescription code, id and course services. Other orders send
        // images, patient, answer, products and source instead.
        if (placeOrderParams.isPrescription()) {
            placeOrderBody.put("prescriptionCode", placeOrderParams.getPrescriptionCode());
            placeOrderBody.put("prescriptionId", placeOrderParams.getPrescriptionId());
            placeOrderBody.put("diseaseCourseServiceVOS", placeOrderParams.getDiseaseCourseService());
        } else {
            placeOrderBody.put("medicalImageIds", placeOrderParams.getMedicalImageIds());
            placeOrderBody.put("patientInfoId", placeOrderParams.getPatientInfoId());
            placeOrderBody.put("prescriptionAnswer", TextUtils.isEmpty(placeOrderParams.getPrescriptionAnswer()) ? "" : placeOrderParams.getPrescriptionAnswer());
            placeOrderBody.put("productNumList", placeOrderParams.getProductNumList());
            placeOrderBody.put("source", placeOrderParams.getSource());
        }

        if (!TextUtils.isEmpty(placeOrderParams.getDeliveryWayId())) {
            placeOrderBody.put("deliveryWayId", placeOrderParams.getDeliveryWayId());
        }

        if (!TextUtils.isEmpty(placeOrderParams.getRuleSn())) {
            placeOrderBody.put("ruleSn", placeOrderParams.getRuleSn());
        }

        // Picks the endpoint: tcmPlaceOrder for a prescription order with isCnDrugs set,
        // placeOrder for other prescription orders, and fastPlaceOrder for everything else.
        if (placeOrderParams.isPrescription()) {
            if (placeOrderParams.isCnDrugs()) {
                return ApiProvider.getProductApi().tcmPlaceOrder(placeOrderBody).map(ResponseHelper::unwrapBaseResponse);
            } else {
                return ApiProvider.getProductApi().placeOrder(placeOrderBody).map(ResponseHelper::unwrapBaseResponse);
            }
        } else {
            return ApiProvider.getProductApi().fastPlaceOrder(placeOrderBody).map(ResponseHelper::unwrapBaseResponse);
        }
    }

    /**
     * Looks up an order by prescription code and passes its status to the view. showOrderParams
     * uses it after one specific error code.
     */
    private void requestOrderStatus(String prescriptionCode) {
        ApiProvider.getOrderApi()
                .getOrderByPreCode(prescriptionCode)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<OrderStatusBean>() {
                    @Override
                    public void onNext(OrderStatusBean statusBean) {
                        view.showOrderStatus(statusBean);
                    }
                });
    }

    @Override
    public void showOrderParams(final PlaceOrderParams placeOrderParams) {
        // Uses the RxProgress binding for its busy state, unlike submitOrder, which toggles the
        // view's visibility instead.
        Subscription subscription = placeOrderRequest(placeOrderParams)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<PlaceOrderBean>() {
                    @Override
                    public void onNext(PlaceOrderBean placeOrderBean) {
                        view.showPlaceOrder(placeOrderBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(throwable);
                        // The base observer's onError is not called. Instead each status code gets
                        // its own reaction: 20040001 looks up the order status, 20040002 hides the
                        // page, 20040005 shows a tip, and 70010 shows an order error. Any other
                        // code toasts the status info only when it is not empty.
                        if (throwable instanceof ResponseException) {
                            ResponseException exception = (ResponseException) throwable;
                            if (exception.getStatus().getCode() == 20040001) {
                                requestOrderStatus(placeOrderParams.getPrescriptionCode());
                            } else if (exception.getStatus().getCode() == 20040002) {
                                view.hidePlaceOrderPage();
                            } else if (exception.getStatus().getCode() == 20040005) {
                                view.showOrderTip(throwable.getMessage());
                            } else if (exception.getStatus().getCode() == 70010) {
                                view.showOrderError(throwable.getMessage());
                            } else {
                                if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                    ToastUtils.showToast(ContextManager.getContext(), exception.getStatus().getInfo());
                                }
                            }

                        } else {
                            // Errors that are not response errors get a generic network toast.
                            ToastUtils.showToastRes(ContextManager.getContext(), R.string.net_error);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showPayType(final MallPayType payType, final PlaceOrderBean order) {
        // The user id falls back to an empty string when getUserInfo returns null. Otherwise it is
        // read from getUserInfoLegacy.
        String userId = AccountService.getInstance2().getUserInfo() == null ? "" : AccountService.getInstance2().getUserInfoLegacy().getUserid();
        String orderCode = order.getOrdersCode();
        // The busy state is cleared in onCompleted and onError.
        view.onVisibilityChanged(true);

        // Creates the payment for an order that is already placed, passing a fixed mall name along
        // with the chosen pay type and product code. The String it emits is handed to the view as
        // the redirect URL.
        Subscription subscription = ApiProvider.getProductApi()
                .createOrderPay(userId, orderCode, "示例商城", payType.getPayType(), payType.getProductCode())
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void onNext(String redirectUrl) {
                        view.showPlaceOrderResult(order, redirectUrl);
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onVisibilityChanged(false);
                        super.onError(throwable);
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void submitOrder(PlaceOrderParams placeOrderParams) {
        // The busy state is shown before the request and cleared in both onNext and onError.
        view.onVisibilityChanged(true);
        Subscription subscription = placeOrderRequest(placeOrderParams)
                .subscribe(new ErrorHandlingObserver<PlaceOrderBean>() {
                    @Override
                    public void onNext(PlaceOrderBean placeOrderBean) {
                        view.onVisibilityChanged(false);
                        view.showPlaceOrder(placeOrderBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onVisibilityChanged(false);
                        LogUtils.e(throwable);
                        // Only status code 70010 gets its own handling here. Other response errors
                        // toast their info when it is present, and all other errors show the
                        // network toast.
                        if (throwable instanceof ResponseException) {
                            ResponseException exception = (ResponseException) throwable;
                            if (exception.getStatus().getCode() == 70010) {
                                view.showOrderError(throwable.getMessage());
                            } else {
                                if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                    ToastUtils.showToast(ContextManager.getContext(), exception.getStatus().getInfo());
                                }
                            }
                        } else {
                            ToastUtils.showToastRes(ContextManager.getContext(), R.string.net_error);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showUserInfo(final MallMedicalUserInfo userInfo) {
        // Returns without a request when nobody is signed in, when no userInfo is given, or when
        // it already holds a medicine user. This repeats fetchMedicineUser's checks before any
        // subscription is made.
        if (AccountService.getInstance2().getUserInfo() == null || userInfo == null) {
            return;
        }

        if (userInfo.getMedicineUser() != null) {
            return;
        }
        Subscription subscription = fetchMedicineUser(userInfo)
                .subscribe(medicineUser -> applyMedicineUser(userInfo, medicineUser), new HttpErrorSubscriber() {
                    @Override
                    public void onErrorMessage(String message) {
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    private void applyMedicineUser(MallMedicalUserInfo userInfo, JKMedicineUser medicineUser) {
        // A null result leaves the stored user unchanged and does not update the view.
        if (medicineUser != null) {
            userInfo.setMedicineUser(medicineUser);
            view.showMedicineUser(userInfo.getMedicineUser());
        }
    }

    @Override
    public void showOrderSummary(final boolean preApprove, final MallMedicalUserInfo mallMedicalUserInfo, String prescriptionId, String source, List<MallProductParam> productParams, ManagerAddress managerAddress, String couponSn, boolean automatic) {
        // preApprove selects the prescription path in initOrderObservable. Only the
        // non-prescription path also loads the medicine user, and that request runs separately
        // from the summary.
        if (!preApprove) {
            showUserInfo(mallMedicalUserInfo);
        }
        Subscription subscription = initOrderObservable(preApprove, prescriptionId, source, productParams, managerAddress, couponSn, automatic)
                .subscribe(new ErrorHandlingObserver<OrderInitResult>() {
                    @Override
                    public void onNext(OrderInitResult initResult) {
                        // The page is cleared before the preview, address and filtered pay types
                        // are shown, so the view never mixes these parts with results from an
                        // earlier load.
                        view.clearOrderPage();
                        view.showInitOrder(initResult.initOrder);
                        view.showAddress(initResult.address);
                        // Pay types are filtered by PayUtils before display, here and in
                        // showUserDetail.
                        List<MallPayType> payTypeList = PayUtils.filterPayType(initResult.payTypes);
                        view.viewGetPayTypeSuccess(payTypeList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The page is refreshed on every error, before the error is reported.
                        view.refreshOrderPage();
                        // Status code 70010 gets its own order error only on the non-prescription
                        // path. Every other error goes to the base observer.
                        if (throwable instanceof ResponseException && !preApprove) {
                            ResponseException exception = (ResponseException) throwable;
                            if (exception.getStatus().getCode() == 70010) {
                                view.showOrderError(throwable.getMessage());
                            } else {
                                super.onError(throwable);
                            }
                        } else {
                            super.onError(throwable);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showUserDetail(final MallMedicalUserInfo userInfo) {
        // Runs the medicine user lookup and the pay type request in parallel. Because the lookup
        // never errors, a failure here comes from the pay type request or from zip.
        Subscription subscription = Observable.zip(fetchMedicineUser(userInfo), fetchPayTypes(), OrderPayTypeResult::new).subscribe(new ErrorHandlingObserver<OrderPayTypeResult>() {
            @Override
            public void onNext(OrderPayTypeResult orderPayTypeResult) {
                view.clearOrderPage();
                JKMedicineUser medicineUser = orderPayTypeResult.medicineUser;
                // A found user is stored on userInfo, so a later showUserInfo with the same object
                // skips the request.
                if (medicineUser != null) {
                    userInfo.setMedicineUser(medicineUser);
                    view.showMedicineUser(userInfo.getMedicineUser());
                }
                List<MallPayType> payTypeList = PayUtils.filterPayType(orderPayTypeResult.payTypes);
                view.viewGetPayTypeSuccess(payTypeList);
            }

            @Override
            public void onError(Throwable throwable) {
                // The base observer reports the error before the page is refreshed.
                super.onError(throwable);
                view.refreshOrderPage();
            }
        });
        subscriptions.add(subscription);
    }
}
