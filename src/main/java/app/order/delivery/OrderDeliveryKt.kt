/*
 * Extension helpers for an order-initialisation bean that may be null. They pick a delivery way,
 * test whether a free alternative exists and choose the order total matching the chosen way.
 * Monetary strings are parsed leniently through parseFloatOrZero.
 */
@file:JvmName("OrderDeliveryKt")

package app.order.delivery

import com.ralvonia.medicalinterrogation.net.model.InitOrderBean
import com.ralvonia.medicalinterrogation.net.model.InitOrderBean.DeliveryWayBean

/**
 * 是否是中医下单的订单
 */
fun InitOrderBean?.isTcmOrder(): Boolean {
    return this != null && this.isTcmOrder != 0
}

/**
 * 配送方式列表是否为空
 */
fun InitOrderBean?.isDeliveryWayEmpty(): Boolean {
    return this == null || this.deliveryWay == null || this.deliveryWay.isEmpty()
}

/**
 * 取接收者中与[deliveryWayBean]对应的配送方式，若没有选中或未找到返回配送方式列表的首项
 */
fun InitOrderBean?.findDeliveryWay(deliveryWayBean: DeliveryWayBean? = null): DeliveryWayBean? {
    if(isDeliveryWayEmpty()){
        return null
    }
    if(deliveryWayBean == null)
    {
        // With no selection the first way is the default, and the same fallback applies when the
        // selected id is not in the list.
        return this?.deliveryWay?.get(0)
    }

    this?.deliveryWay?.forEach {
        if (it.deliveryWayId == deliveryWayBean.deliveryWayId) {
            return it
        }
    }

    return this?.deliveryWay?.get(0)
}

/**
 * 是否包含其他免配送费
 * @param deliveryWayBean 现在选中的配送方式
 */
fun InitOrderBean?.hasOtherFreeDelivery(deliveryWayBean: DeliveryWayBean? = null): Boolean {
    if (isDeliveryWayEmpty() || deliveryWayBean == null) return false

    // A selected way that is already free, or whose cost cannot be parsed, yields false. For
    // example, a selected cost of "8" with another way costing "0" gives true.
    if(deliveryWayBean.transportCosts.parseFloatOrZero() == 0F){
        return false
    }
    this?.deliveryWay?.forEach {
        if(it.deliveryWayId != deliveryWayBean.deliveryWayId){
            if(it.transportCosts.parseFloatOrZero() == 0F){
                return true
            }
        }
    }
    return false
}

fun String?.parseFloatOrZero(): Float {
    if (this == null) {
        return 0F
    }

    // For example, "12.5" gives 12.5, while "abc" and null give 0.
    return this.toFloatOrNull() ?: 0F
}

/**
 * 取与[deliveryWayBean]对应的订单总金额，未传入配送方式或金额列表为空时取订单总金额，缺省为"0"
 */
fun InitOrderBean?.findTotalOrderMoney(deliveryWayBean: DeliveryWayBean? = null): String {
    return if(isTotalOrderMoneyEmpty() || deliveryWayBean == null){
        this?.totalOrderMoney?:"0"
    }else{
        var totalOrderMoney: String? = "0"
            this?.totalOrderMoneyList?.forEach {
                if(deliveryWayBean.deliveryWayId == it.deliveryWayId ){
                    totalOrderMoney = it.totalOrderMoney
                    return totalOrderMoney?:"0"
                }
            }
        // Reached when no entry matches the way id, and the result is then "0" rather than the
        // order-level totalOrderMoney. A matching entry with a null amount also returns "0".
        totalOrderMoney?:"0"
    }

}

fun InitOrderBean?.isTotalOrderMoneyEmpty() =
    this == null || this.totalOrderMoneyList == null || this.totalOrderMoneyList.isEmpty()
