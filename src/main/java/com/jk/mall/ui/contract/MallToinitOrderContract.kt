/*
 * Declares the presenter call that starts order creation from a product list and coupon choice.
 */
package com.jk.mall.ui.contract

import androidx.core.util.Consumer

import com.jk.mall.model.MallProductParam
import com.jk.mall.ui.presenter.MallIBasePresenter

import java.util.ArrayList

/**
 * 确认订单接口回调
 */
interface MallToinitOrderContract {
    interface IPresenter : MallIBasePresenter {
        /**
         * The consumer is nullable, so a caller may start an order without receiving the result.
         */
        fun initOrder(source: String, productNumList: ArrayList<MallProductParam>, couponSn: String, isNoUseCoupon: Boolean, consumer: Consumer<Any>?)
    }
}
