/*
 * Mutable holder of one order's detail: status values, order codes, several amounts, payment and
 * invoice fields, consignee and pharmacy contact fields, time fields and a list of ProductListBean
 * items. Amounts and times are kept as the Strings they were set with, and each getter returns
 * exactly what its setter stored, with no parsing, defaults or cross-field checks. The nested
 * ProductListBean carries per-item fields in the same way.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 类描述：商城-医保购药详情数据
 */

public class MallMedInsOrderDetail {

    /**
     * id, orderCode and otherOrderCode are independent Strings; nothing here links them or
     * requires any of them to be set.
     */
    private String id;
    private String refundStatus;
    /**
     * orderStatus is an int, so an unset value reads 0 and cannot be told apart from a status set
     * to 0. orderStatusStr is stored separately and is not derived from it, so changing one does
     * not update the other.
     */
    private int orderStatus;
    private String orderStatusStr;
    /**
     * shipped and refundStatus are Strings rather than booleans, so callers compare text, and null
     * means the value was never set.
     */
    private String shipped;
    private String orderCode;
    private String otherOrderCode;
    /**
     * Money values are Strings. Adding two of them, such as "12.50" and "3.00", with + gives
     * "12.503.00", so callers must parse them first, for example with BigDecimal to keep cents
     * exact.
     */
    private String reimbursableAmount;
    private String onlinePayAmount;
    private String accountPayAmount;
    private String totalPrice;
    private String productPrice;
    private String payTime;
    private String promptInfo;
    private String remark;
    private String consigneeName;
    private String consigneePhone;
    private String pharmacyAddress;
    private String pharmacyTelephone;
    private String businessHours;
    /**
     * payType and payTypeStr, like the order status pair, are set separately with no mapping
     * between them here.
     */
    private String payType;
    private String payTypeStr;
    private String invoice;
    private String createTime;
    /**
     * countdown is a String; any arithmetic on remaining time needs the caller to parse it, and
     * null means none was supplied.
     */
    private String countdown;
    /**
     * productList stays null until setProductList runs, so code that iterates it must handle null
     * as well as an empty list.
     */
    private List<ProductListBean> productList;

    public String getId() {
        return id;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getShipped() {
        return shipped;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOtherOrderCode() {
        return otherOrderCode;
    }

    public String getReimbursableAmount() {
        return reimbursableAmount;
    }

    public String getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public String getAccountPayAmount() {
        return accountPayAmount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public String getRemark() {
        return remark;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public String getPharmacyTelephone() {
        return pharmacyTelephone;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through the result change this
     * object.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public void setShipped(String shipped) {
        this.shipped = shipped;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOtherOrderCode(String otherOrderCode) {
        this.otherOrderCode = otherOrderCode;
    }

    public void setReimbursableAmount(String reimbursableAmount) {
        this.reimbursableAmount = reimbursableAmount;
    }

    public void setOnlinePayAmount(String onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    public void setAccountPayAmount(String accountPayAmount) {
        this.accountPayAmount = accountPayAmount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setPharmacyTelephone(String pharmacyTelephone) {
        this.pharmacyTelephone = pharmacyTelephone;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One item in productList, with Strings for price, id and other text and a boolean
     * prescription flag. Because it is static, it is created without an outer
     * MallMedInsOrderDetail.
     */
    public static class ProductListBean {

        private String account;
        /**
         * The field is named isPrescriptionDrug, but the accessors are isPrescriptionDrug() and
         * setPrescriptionDrug(). JavaBeans introspection therefore reports a property named
         * prescriptionDrug, while field-based mappers use isPrescriptionDrug, so input keyed for
         * one kind of tool is not picked up by the other.
         */
        private boolean isPrescriptionDrug;
        private String id;
        /**
         * price is text, as in the outer class, so the caller displays or parses it; nothing here
         * computes with it.
         */
        private String price;
        private String imgUrl;
        private String productName;
        private String features;

        public String getAccount() {
            return account;
        }

        public boolean isPrescriptionDrug() {
            return isPrescriptionDrug;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getFeatures() {
            return features;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this. prefix.
         * Renaming the parameter to isPrescriptionDrug would make the line assign the parameter to
         * itself and leave the field false.
         */
        public void setPrescriptionDrug(boolean prescriptionDrug) {
            isPrescriptionDrug = prescriptionDrug;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setFeatures(String features) {
            this.features = features;
        }
    }
}
