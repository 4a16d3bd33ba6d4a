/*
 * Enumerates refund states, each with an int code. valueOf(int) scans values() in declaration
 * order and returns the first constant whose code matches, or refundUnKnow (100) when none does;
 * for example, 7 maps to refundUnKnow.
 */
package com.jk.mall.model;

/**
 * 商城退款状态
 */
public enum MallOrderRefundStatus {

    /**
     * 退款等待中
     */

    refundWait(0),
    /**
     * 退货申请审核已通过，退款处理中
     */
    refundHandle(1),
    /**
     * 退货申请审核已通过，退款处理完成
     */
    refundDone(2),
    /**
     * 退货申请审核已通过，退款未成功
     */
    refundFail(3),

    refundUnKnow(100);
    private int status;

    /**
     * 退款状态
     *
     * @param status
     */
    MallOrderRefundStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static MallOrderRefundStatus valueOf(int value) {
        MallOrderRefundStatus[] statuses = values();
        for (MallOrderRefundStatus thiz : statuses) {
            if (thiz.getStatus() == value)
                return thiz;
        }
        return refundUnKnow;
    }
}
