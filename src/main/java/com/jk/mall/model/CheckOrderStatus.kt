/*
 * Five singleton order states, which a `when` can cover exhaustively.
 */
package com.jk.mall.model

sealed class CheckOrderStatus {

    object ToBePaid : CheckOrderStatus()

    object Paid : CheckOrderStatus()

    object Completed : CheckOrderStatus()

    object Cancelled : CheckOrderStatus()

    object UnKnow : CheckOrderStatus()

}
