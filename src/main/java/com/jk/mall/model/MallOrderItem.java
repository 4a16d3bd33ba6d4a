/*
 * Bean for one order as listed. It carries the order code, a numeric and a display status, the
 * creation time, price and freight as text, the payment type and its display text, a patient id,
 * flags, the order type, and its products as a list of MallOrderProduct. Fields are private with
 * plain getters and setters and no logic linking them, so a numeric field and its display text
 * stay in step only if the caller sets both.
 */
package com.jk.mall.model;

import java.util.List;

public class MallOrderItem {
    /**
     * orders_code
     */
    private String orderCode;
    /**
     * originalOrderStatus and orderStatus are independent ints that both start at 0.
     * MallOrderStatus.valueOf(0) returns waitPay, so an unset status reads as waitPay rather than
     * unKnow.
     */
    private int originalOrderStatus;
    private int orderStatus;
    private String createTime;
    /**
     * sunm
     */
    private String totalPrice;
    /**
     * 交易方式
     */
    private String payType;
    /**
     * Display texts are separate fields: setOrderStatus does not update orderStatusStr, and
     * setPayType does not update payTypeStr.
     */
    private String orderStatusStr;
    private String payTypeStr;
    private String patientId;

    /**
     * 异常订单
     */
    //bizSuncode
    private String bizSubCode;
    //smiFlag 住院药品标记
    private boolean smiFlag;
    //isPiacupFlag
    private String isPickupFlag;

    /**
     * 运费
     */
    private String transportCosts;

    /**
     * 订单类型
     */
    private int ordersType;

    /**
     * 是否为中药处方订单
     */
    private boolean isTcmOrder;

    /**
     * Null until setOrderProducts is called; the setter stores the caller's list itself, not a
     * copy.
     */
    private List<MallOrderProduct> orderProducts;

    public String getBizSubCode() {
        return bizSubCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsPickupFlag() {
        return isPickupFlag;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public List<MallOrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public int getOrdersType() {
        return ordersType;
    }

    public int getOriginalOrderStatus() {
        return originalOrderStatus;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getTotalPrice() {
        return totalPrice;
    }


    public String getTransportCosts() {
        return transportCosts;
    }

    public boolean isSmiFlag() {
        return smiFlag;
    }

    /**
     * The getter isTcmOrder and the setter setTcmOrder form the JavaBeans property tcmOrder, so
     * accessor-based tools use that name while field-based ones see isTcmOrder.
     */
    public boolean isTcmOrder() {
        return isTcmOrder;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * isPickupFlag is a String, not a boolean, so any text is stored as is.
     */
    public void setIsPickupFlag(String isPickupFlag) {
        this.isPickupFlag = isPickupFlag;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderProducts(List<MallOrderProduct> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    /**
     * ordersType is a primitive int that reads 0 until set.
     */
    public void setOrdersType(int ordersType) {
        this.ordersType = ordersType;
    }

    public void setOriginalOrderStatus(int originalOrderStatus) {
        this.originalOrderStatus = originalOrderStatus;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setSmiFlag(boolean smiFlag) {
        this.smiFlag = smiFlag;
    }

    public void setTcmOrder(boolean tcmOrder) {
        isTcmOrder = tcmOrder;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransportCosts(String transportCosts) {
        this.transportCosts = transportCosts;
    }
}
