/*
 * Holds the detail of one order as a mutable bean: order-level fields on the outer class and one
 * OrderProductsBean per product in the orderProducts list. Every field is private with a plain
 * getter and setter, and there is no validation, conversion or derived value. All fields start
 * null except the primitive isGlobalOrder, which starts false. Amounts, times and codes are stored
 * as String, or as Object where any value type is accepted, so readers must parse or cast them.
 * The nested class is static, so line items can be built and filled without an outer instance and
 * then attached through setOrderProducts.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 最新商城订单详情
 */
public class MallOrderDetailNew {

    private String accountId;
    /**
     * Typed Object, like several other fields here, so any value type can be stored. Code reading
     * it must check the runtime type before casting, and a wrong guess fails with
     * ClassCastException at the cast site, not here.
     */
    private Object advanceSum;
    private String businessId;
    private String businessName;
    /**
     * cashCouponValue is Object while couponValue below is String, so code that combines the two
     * must handle each type separately.
     */
    private Object cashCouponValue;
    private String consignee;
    private String consigneePhone;
    private Object consigneeType;
    private String couponValue;
    /**
     * Kept as text with no parsing, so no format is checked. Ordering two such values with
     * String.compareTo is chronological only when both use the same fixed-width layout.
     */
    private String creationDate;
    private String deliveryAddress;
    private String deliveryType;
    private Object discountPrice;
    private String invoice;
    private Object invoiceContent;
    private Object invoiceType;
    /**
     * Primitive, so it cannot be null and reads false until setIsGlobalOrder(true) is called; an
     * absent value and an explicit false look the same.
     */
    private boolean isGlobalOrder;
    /**
     * A String rather than a boolean, so any text is accepted and nothing here interprets it;
     * compare its contents explicitly.
     */
    private String isSplitOrder;
    private String lastModified;
    private Object mallCoinCount;
    private Object mallCoinMoney;
    private String orderNotes;
    /**
     * Stored as text, and nothing here converts it to MallOrderStatus, whose valueOf takes an int.
     * A caller must parse it first, and Integer.parseInt throws NumberFormatException on
     * non-numeric text.
     */
    private String orderStatus;
    private String orderTime;
    /**
     * orderType and type are two independent String fields; setting one leaves the other
     * unchanged.
     */
    private String orderType;
    private String ordersCode;
    private Object ordersIntegral;
    private Object ordersTradeVo;
    private String originType;
    private String paySource;
    /**
     * Times are split across types: creationDate, lastModified and orderTime are Strings, while
     * paymentTime, receivingTime and shippingTime are Objects, so code that reads several
     * timestamps must handle both.
     */
    private Object paymentTime;
    private String paymentType;
    private Object plainIdCardNumber;
    private String prescription;
    private Object receivingTime;
    /**
     * Object, not an int or a MallOrderRefundStatus. Turning it into that enum needs a cast or a
     * parse to int before MallOrderRefundStatus.valueOf, which maps unmatched codes to
     * refundUnKnow.
     */
    private Object refundStatus;
    private String regionCode;
    private String rxDrug;
    private Object shippingNo;
    private Object shippingTime;
    /**
     * The total is text, not a number. compareTo puts "9.00" after "10.00", and + joins text
     * instead of adding, so callers must parse to a numeric type such as BigDecimal before doing
     * arithmetic.
     */
    private String sum;
    private Object taxPayerNumber;
    private Object totalFCY;
    /**
     * Freight is also text; nothing here adds it into sum or checks that the two agree.
     */
    private String transportCosts;
    private String type;
    /**
     * Null until setOrderProducts is called, with no empty-list default, so iterating
     * getOrderProducts() on a fresh instance throws NullPointerException.
     */
    private List<OrderProductsBean> orderProducts;

    public String getAccountId() {
        return accountId;
    }

    public Object getAdvanceSum() {
        return advanceSum;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public Object getCashCouponValue() {
        return cashCouponValue;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public Object getConsigneeType() {
        return consigneeType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public Object getDiscountPrice() {
        return discountPrice;
    }

    public String getInvoice() {
        return invoice;
    }

    public Object getInvoiceContent() {
        return invoiceContent;
    }

    public Object getInvoiceType() {
        return invoiceType;
    }

    /**
     * JavaBeans naming strips the prefix from both isIsGlobalOrder and setIsGlobalOrder, so
     * accessor-based tools see one boolean property named isGlobalOrder, matching the field name.
     */
    public boolean isIsGlobalOrder() {
        return isGlobalOrder;
    }

    public String getIsSplitOrder() {
        return isSplitOrder;
    }

    public String getLastModified() {
        return lastModified;
    }

    public Object getMallCoinCount() {
        return mallCoinCount;
    }

    public Object getMallCoinMoney() {
        return mallCoinMoney;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrdersCode() {
        return ordersCode;
    }

    public Object getOrdersIntegral() {
        return ordersIntegral;
    }

    public Object getOrdersTradeVo() {
        return ordersTradeVo;
    }

    public String getOriginType() {
        return originType;
    }

    public String getPaySource() {
        return paySource;
    }

    public Object getPaymentTime() {
        return paymentTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Object getPlainIdCardNumber() {
        return plainIdCardNumber;
    }

    public String getPrescription() {
        return prescription;
    }

    public Object getReceivingTime() {
        return receivingTime;
    }

    public Object getRefundStatus() {
        return refundStatus;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRxDrug() {
        return rxDrug;
    }

    public Object getShippingNo() {
        return shippingNo;
    }

    public Object getShippingTime() {
        return shippingTime;
    }

    public String getSum() {
        return sum;
    }

    public Object getTaxPayerNumber() {
        return taxPayerNumber;
    }

    public Object getTotalFCY() {
        return totalFCY;
    }

    public String getTransportCosts() {
        return transportCosts;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * order's products.
     */
    public List<OrderProductsBean> getOrderProducts() {
        return orderProducts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAdvanceSum(Object advanceSum) {
        this.advanceSum = advanceSum;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCashCouponValue(Object cashCouponValue) {
        this.cashCouponValue = cashCouponValue;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setConsigneeType(Object consigneeType) {
        this.consigneeType = consigneeType;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDiscountPrice(Object discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceContent(Object invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceType(Object invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setIsGlobalOrder(boolean isGlobalOrder) {
        this.isGlobalOrder = isGlobalOrder;
    }

    public void setIsSplitOrder(String isSplitOrder) {
        this.isSplitOrder = isSplitOrder;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setMallCoinCount(Object mallCoinCount) {
        this.mallCoinCount = mallCoinCount;
    }

    public void setMallCoinMoney(Object mallCoinMoney) {
        this.mallCoinMoney = mallCoinMoney;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    /**
     * Stores the caller's list by reference, with no copy and no null check; passing null returns
     * the field to its unset state.
     */
    public void setOrderProducts(List<OrderProductsBean> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    public void setOrdersIntegral(Object ordersIntegral) {
        this.ordersIntegral = ordersIntegral;
    }

    public void setOrdersTradeVo(Object ordersTradeVo) {
        this.ordersTradeVo = ordersTradeVo;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPlainIdCardNumber(Object plainIdCardNumber) {
        this.plainIdCardNumber = plainIdCardNumber;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }

    public void setReceivingTime(Object receivingTime) {
        this.receivingTime = receivingTime;
    }

    public void setRefundStatus(Object refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRxDrug(String rxDrug) {
        this.rxDrug = rxDrug;
    }

    public void setShippingNo(Object shippingNo) {
        this.shippingNo = shippingNo;
    }

    public void setShippingTime(Object shippingTime) {
        this.shippingTime = shippingTime;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setTaxPayerNumber(Object taxPayerNumber) {
        this.taxPayerNumber = taxPayerNumber;
    }

    public void setTotalFCY(Object totalFCY) {
        this.totalFCY = totalFCY;
    }

    public void setTransportCosts(String transportCosts) {
        this.transportCosts = transportCosts;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested type for one product line, so it holds no reference to an outer
     * MallOrderDetailNew and can be built on its own. Like the outer class, it only stores values
     * through plain accessors.
     */
    public static class OrderProductsBean {

        /**
         * Prices are text, so actualPrice, marketPrice and ourPrice are never compared or computed
         * here. For example, a line total from actualPrice "3.50" and amount "2" must be parsed
         * and multiplied by the caller to get 7.00.
         */
        private String actualPrice;
        private String amount;
        private String combinationId;
        private String evaluateStatus;
        /**
         * fcy and unit are Object while the other line fields are String, so these two need a type
         * check before use.
         */
        private Object fcy;
        private String mark;
        private String marketPrice;
        /**
         * Each line keeps its own ordersCode, and nothing here keeps it equal to the outer
         * ordersCode, so the two can disagree if set separately.
         */
        private String ordersCode;
        private String ourPrice;
        private String packing;
        private String prescriptionType;
        private String productCode;
        /**
         * Stored as given; no URL parsing or validation happens here.
         */
        private String productImageUrl;
        private String productName;
        private Object unit;

        public String getActualPrice() {
            return actualPrice;
        }

        public String getAmount() {
            return amount;
        }

        public String getCombinationId() {
            return combinationId;
        }

        public String getEvaluateStatus() {
            return evaluateStatus;
        }

        public Object getFcy() {
            return fcy;
        }

        public String getMark() {
            return mark;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getOrdersCode() {
            return ordersCode;
        }

        public String getOurPrice() {
            return ourPrice;
        }

        public String getPacking() {
            return packing;
        }

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public Object getUnit() {
            return unit;
        }

        /**
         * Like those of the outer class, these setters accept null and any text without checks.
         */
        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCombinationId(String combinationId) {
            this.combinationId = combinationId;
        }

        public void setEvaluateStatus(String evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public void setFcy(Object fcy) {
            this.fcy = fcy;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setOrdersCode(String ordersCode) {
            this.ordersCode = ordersCode;
        }

        public void setOurPrice(String ourPrice) {
            this.ourPrice = ourPrice;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductImageUrl(String productImageUrl) {
            this.productImageUrl = productImageUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }
    }
}
