/*
 * Declares the two halves of the order payment screen. The presenter loads the initial order check
 * list and the available pay types as rx Observables that the caller subscribes to. It also
 * submits payment, starts paying a placed order, confirms a check code and loads a check list,
 * none of which return a value. The view extends VisibilityListener and receives placed orders,
 * loaded check lists, pay starts and load, order or pay errors through its callbacks.
 */
package app.interrogation.callback

import app.base.presenter.Presenter
import app.base.ui.listener.VisibilityListener
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean
import com.ralvonia.medicalinterrogation.net.model.CheckListDetail
import com.ralvonia.medicalinterrogation.net.model.InitOrderCheckList
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean
import com.jk.mall.model.MallPayType
import rx.Observable

interface OrderPayContract {
    interface OrderPayPresenter : Presenter {

        /**
         * 下单,获取订单信息和订单状态
         */
        fun fetchInitOrderCheckList(checkCode: String): Observable<InitOrderCheckList>
        fun fetchPayTypes(): Observable<List<MallPayType>>

        /**
         * The invoice and order notes may be null, and the payment type is passed as a plain
         * String rather than a MallPayType.
         */
        fun submitPayment(
            checkCode: String,
            ordersInvoiceEntity: SureInvoiceBean.OrdersInvoiceEntityBean?,
            orderNotes: String?,
            paymentType: String
        )

        fun payOrder(payType: MallPayType, orderBean: PlaceOrderBean)

        /**
         * Takes a nullable check code, whereas fetchInitOrderCheckList and submitPayment require
         * one.
         */
        fun confirmCheckCode(checkCode: String?)

        fun loadCheckList(checkCode: String?)
    }

    interface OrderPayView : VisibilityListener {

        fun onPlaceOrderSuccess(placeOrderBean: PlaceOrderBean)
        fun onInitOrderResult(msg: String?, isInitOrder: Boolean, checkCode: String?)
        fun onInitOrderLoaded(initOrder: InitOrderCheckList)

        fun onPayStarted(placeOrderBean: PlaceOrderBean, payInfo: String)
        fun onPlaceOrderError(msg: String?)
        fun onPayError(msg: String?)


        fun viewGetPayTypeSuccess(payTypes: List<MallPayType>)
        fun onLoadError(msg: String?)
        fun onCheckListLoaded(detail: CheckListDetail)
    }
}
