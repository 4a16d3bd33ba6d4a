/*
 * Runs the checklist payment flow for one view: it loads the order's starting data together with
 * the usable pay types, fetches checklist details, places the order, and then creates the payment
 * for that order. Each request maps its response through Pretreat.pretreat and reaches an
 * ErrorHandlingObserver that forwards the result to the view. Every subscription goes into one
 * CompositeSubscription, which detach clears. payOrder needs the PlaceOrderBean that submitPayment
 * hands to the view on success. Failures with certain status codes, whether from loading or from
 * placing the order, go to a shared handler instead of the generic error callbacks.
 */
package app.doctor.presenter

import android.text.TextUtils
import app.account.AccountService
import app.interrogation.callback.OrderPayContract
import app.medical.net.ApiProvider
import app.net.retrofit.ErrorHandlingObserver
import com.ralvonia.bj.network.impl.Pretreat
import com.jk.mall.utils.PayUtils
import mall.api.MallServices
import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean
import com.ralvonia.medicalinterrogation.net.model.CheckListDetail
import com.ralvonia.medicalinterrogation.net.model.InitOrderCheckList
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean
import com.jk.mall.model.MallPayType
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.Subscription

class PayOrderPresenter(iView: OrderPayContract.OrderPayView) : OrderPayContract.OrderPayPresenter {
    private val subscriptions = CompositeSubscription()
    val view: OrderPayContract.OrderPayView = iView

    /**
     * Returns true only for a ResponseException whose code is 50000 or 50002 to 50007, so 50001
     * returns false. On true it passes the message, the isInitOrder flag and the checkCode to
     * onInitOrderResult, so the view can tell a loading failure (true) from a placing failure
     * (false). Callers return at once on true, so the view then gets no second error callback.
     */
    private fun handleResponseException(
        e: Throwable?,
        isInitOrder: Boolean,
        checkCode: String?
    ): Boolean {
        if (e is ResponseException) {
            // 以下状态码交给视图按清单状态统一处理
            val status = e.status
            when (status.getCode()) {
                50000,
                50002,
                50003,
                50004,
                50005,
                50006,
                50007 -> {
                    view.onInitOrderResult(e.message, isInitOrder, checkCode)
                    return true
                }
            }
        }
        return false
    }

    /**
     * clear unsubscribes every added request but keeps the container usable, so later calls can
     * still add subscriptions.
     */
    override fun detach() {
        subscriptions.clear()
    }


    /**
     * A null checkCode makes no request. zip emits one InitDataBean only after both requests emit.
     * If either request fails, onError runs once and neither success callback fires.
     */
    override fun loadCheckList(checkCode: String?) {
        checkCode?.let { checkCode ->
            val subscription: Subscription = Observable.zip(
                fetchInitOrderCheckList(checkCode),
                fetchPayTypes()
            ) { initOrder, payList -> InitDataBean(initOrder, payList) }
                .subscribe(object : ErrorHandlingObserver<InitDataBean>() {
                    override fun onNext(t: InitDataBean) {
                        // The initial order reaches the view before the pay types.
                        view.onInitOrderLoaded(t.initOrder)
                        view.viewGetPayTypeSuccess(t.payList)
                    }

                    override fun onError(e: Throwable?) {
                        if (handleResponseException(e, true, checkCode)) {
                            return
                        }
                        view.onPayError(e?.message)
                    }
                })
            subscriptions.add(subscription)
        }
    }

    override fun confirmCheckCode(checkCode: String?) {
        // A null or empty code returns without a request or any view callback.
        if (checkCode.isNullOrEmpty()) {
            return
        }
        val subscription = ApiProvider.getProductApi().getCheckListDetail(checkCode)
            .map { Pretreat.pretreat(it) }
            .subscribe(object : ErrorHandlingObserver<CheckListDetail>() {
                override fun onNext(t: CheckListDetail) {
                    view.onCheckListLoaded(t)
                }

                // Errors here skip the status-code handler and always go to onPlaceOrderError.
                override fun onError(e: Throwable?) {
                    view.onPlaceOrderError(e?.message)
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * Returns the mapped observable without subscribing. loadCheckList subscribes to it through
     * zip.
     */
    override fun fetchInitOrderCheckList(checkCode: String): Observable<InitOrderCheckList> {
        return ApiProvider.getProductApi().checkListInitOrder(checkCode).map { Pretreat.pretreat(it) }
    }

    override fun fetchPayTypes(): Observable<List<MallPayType>> {
        // Asks for pay types of the CHECKLIST business line, with an empty string as the second
        // argument.
        return MallServices.getCartOrderApi().getUsablePayTypes(PayUtils.BizLine.CHECKLIST.getType(), "")
            .map { Pretreat.pretreat(it) }
    }

    /**
     * 提交支付信息
     */
    override fun submitPayment(
        checkCode: String,
        ordersInvoiceEntity: SureInvoiceBean.OrdersInvoiceEntityBean?,
        orderNotes: String?,
        paymentType: String
    ) {
        val paramsMap = HashMap<String, Any?>().apply {
            put("checkCode", checkCode)
            // 没有发票类型或类型为 "0" 时不提交发票信息
            put(
                "ordersInvoiceEntity",
                if (TextUtils.isEmpty(ordersInvoiceEntity?.invoiceType) || ordersInvoiceEntity?.invoiceType == "0") {
                    null
                } else {
                    ordersInvoiceEntity
                }
            )
            // 备注
            put("orderNotes", if (TextUtils.isEmpty(orderNotes)) null else orderNotes)
            put("paymentType", paymentType)
        }
        // The map holds nullable values, so the cast to Map<String, Any> is unchecked and needs
        // this suppression.
        @Suppress("UNCHECKED_CAST")
        val subscription = ApiProvider.getProductApi().checkListPlaceOrder(paramsMap as Map<String, Any>)
            .map { Pretreat.pretreat(it) }
            .subscribe(object : ErrorHandlingObserver<PlaceOrderBean>() {
                override fun onNext(t: PlaceOrderBean) {
                    view.onPlaceOrderSuccess(t)
                }

                // Handled codes reach onInitOrderResult with isInitOrder false. Every other
                // failure goes to onLoadError.
                override fun onError(e: Throwable?) {
                    if (handleResponseException(e, false, checkCode)) {
                        return
                    }
                    view.onLoadError(e?.message)
                }
            })
        subscriptions.add(subscription)
    }

    override fun payOrder(payType: MallPayType, orderBean: PlaceOrderBean) {
        // 未登录时用户 ID 传空串
        val userId = if (AccountService.getInstance2().userInfo == null) {
            ""
        } else {
            AccountService.getInstance2().userInfo.userid
        }
        val ordersCode = orderBean.ordersCode
        // The view is set visible before the request. The matching false call is in
        // onCompleted and onError.
        view.onVisibilityChanged(true)
        // Sends the user id, the order code, a fixed name string, and the pay type and product
        // code from the chosen MallPayType.
        val subscription = ApiProvider.getProductApi().createOrderPay(
            userId,
            ordersCode,
            "示例商城",
            payType.getPayType(),
            payType.getProductCode()
        )
            .map { Pretreat.pretreat(it) }
            .subscribe(object : ErrorHandlingObserver<String>() {
                // The returned string is passed to the view together with the order bean that was
                // placed.
                override fun onNext(payOrder: String) {
                    view.onPayStarted(orderBean, payOrder)
                }

                override fun onCompleted() {
                    view.onVisibilityChanged(false)
                }

                override fun onError(e: Throwable?) {
                    // The base observer's error handling runs first, and then the view is hidden.
                    // This path does not use handleResponseException.
                    super.onError(e)
                    view.onVisibilityChanged(false)
                }
            })
        subscriptions.add(subscription)
    }


    /**
     * Holds the paired results that zip combines in loadCheckList.
     */
    data class InitDataBean(var initOrder: InitOrderCheckList, var payList: List<MallPayType>)

}
