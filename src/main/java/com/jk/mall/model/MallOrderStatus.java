/*
 * Enumerates order states with int codes. valueOf(int) walks values() in declaration order and
 * returns the first constant whose code matches, so 6 gives waitSend and an unlisted code such as
 * 9 gives unKnow. The deprecated waitAway still matches code 1.
 */
package com.jk.mall.model;

/**
 * 商城订单状态
 */
public enum MallOrderStatus {
    /**
     * 待付款
     */
    waitPay(0),
    /**
     * 待付款
     */
    @Deprecated
    waitAway(1),//备注：以后该状态不用
    /**
     * 已付款
     */
    alreadyAway(2),
    /**
     * 已退货
     */
    alreadyRefund(3),
    /**
     * 已取消
     */
    alreadyCancel(4),
    /**
     * 拒收
     */
    misPaid(5),
    /**
     * 待发货
     */
    waitSend(6),
    /**
     * 待收货
     */
    waitReceive(7),
    /**
     * 未知状态
     */
    unKnow(-1);
    private int status;

    MallOrderStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 商城商品状态
     *
     * @param value
     * @return
     */
    public static MallOrderStatus valueOf(int value) {
        MallOrderStatus[] statuses = values();
        for (MallOrderStatus thiz : statuses) {
            if (thiz.getStatus() == value)
                return thiz;
        }
        return unKnow;
    }
}
