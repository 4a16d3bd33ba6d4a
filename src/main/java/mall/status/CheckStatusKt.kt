/*
 * Maps integer status codes to list and order status values; each mapping has a catch-all, so any
 * code yields a value.
 */
package mall.status

import com.jk.mall.model.CheckListStatus
import com.jk.mall.model.CheckOrderStatus

fun toListStatus(code: Int): CheckListStatus {
    return when (code) {
        2 -> CheckListStatus.Paid
        3 -> CheckListStatus.Reserved
        4 -> CheckListStatus.Performed
        5 -> CheckListStatus.Reported
        6 -> CheckListStatus.Cancelled
        // Both 1 and 11 mean to be paid; every code not listed, 0 included, falls to Expired.
        1, 11 -> CheckListStatus.ToBePaid
        else -> CheckListStatus.Expired
    }
}

fun toOrderStatus(code: Int): CheckOrderStatus {
    return when (code) {
        0 -> CheckOrderStatus.ToBePaid
        2 -> CheckOrderStatus.Completed
        3, 4 -> CheckOrderStatus.Cancelled
        6, 7 -> CheckOrderStatus.Paid
        else -> CheckOrderStatus.UnKnow
    }
}
