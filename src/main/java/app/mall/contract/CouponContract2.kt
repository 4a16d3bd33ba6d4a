/*
 * Declares a releasable coupon presenter whose single call applies or skips a coupon for a product
 * list and reports through an optional consumer.
 */
package app.mall.contract

import androidx.core.util.Consumer
import app.mall.presenter.Destroyable
import com.jk.mall.model.MallProductParam

interface CouponContract2 {
    interface CouponPresenter : Destroyable {
        fun applyCoupon(source: String, productNumList: ArrayList<MallProductParam>, couponSn: String, isNoUseCoupon: Boolean, consumer: Consumer<Any>?)

    }
}
