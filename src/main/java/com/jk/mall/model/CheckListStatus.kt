/*
 * Closed set of list states for physical exam orders, each a singleton object, so a `when` over
 * them can be exhaustive without else.
 */
package com.jk.mall.model

/**
 * 体检订单列表状态
 */
sealed class CheckListStatus {

    object ToBePaid : CheckListStatus()

    object Paid:CheckListStatus()

    /**
     * 已预约
     */
    object Reserved : CheckListStatus()

    /**
     *  已执行
     */
    object Performed : CheckListStatus()

    /**
     * 已出报告
     */
    object Reported : CheckListStatus()

    /**
     *  已取消
     */
    object Cancelled : CheckListStatus()

    /**
     * 已过期
     */
    object Expired : CheckListStatus()

}
