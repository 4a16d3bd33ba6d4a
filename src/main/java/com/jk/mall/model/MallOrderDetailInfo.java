/*
 * Holds the detail of one mall order as plain mutable fields, with nested beans for the invoice,
 * the pharmacy, the delivery address and each product line. Nearly every member only stores or
 * returns its own field. Only isSmi and isTcmOrder derive a value: one compares bizSubCode with
 * two fixed codes, the other compares the isTcmOrder code with the constant 1. Amounts, times and
 * status texts are kept as strings, so any parsing or formatting happens in callers. No method
 * validates a value or keeps related fields in step.
 */
package com.jk.mall.model;

import android.text.TextUtils;

import java.util.List;

/**
 * No field has an initializer, so anything never set stays null, false or 0. For the int codes, 0
 * is itself a defined state. An unset orderStatus reads as awaiting payment, an unset checkStatus
 * as not activated, and an unset isTcmOrder as Western medicine only.
 */
public class MallOrderDetailInfo {

    /**
     * This is the only value of the isTcmOrder code that isTcmOrder() counts as true. It matches
     * the Chinese-medicine code 1 in the field's comment, so code 0 and code 2 (both kinds) do not
     * count.
     */
    private static final int TCM_ORDER = 1;

    /**
     * Monetary amounts here and in totalPrice, productPrice, transportPrice and onlinePayAmount
     * are strings. No arithmetic happens in this class, so any sum or comparison between them must
     * parse them first.
     */
    private String accountPayAmount;
    private boolean bdOrder;         //是否是BD订单
    /**
     * isSmi compares this value exactly and case-sensitively against the two codes. A null value
     * or any other code makes the order non-SMI.
     */
    private String bizSubCode;       //商品品牌：tumushukeSMI——途睦舒克（fk167）；jingtaiSMI——婧太（fk052）
    /**
     * This field is separate from PharmacyInfoBean.businessHours, and no method copies one into
     * the other. A caller can therefore see different values depending on which one it reads.
     */
    private String businessHours;
    /**
     * checkStatus records whether this code is activated, using 0 or 1 as its comment states. The
     * two fields are set independently.
     */
    private String checkCode;
    /**
     * 质检码状态 0-未激活 1-已激活
     */
    private int checkStatus;
    /**
     * This is the consignee of the order. It differs from OrderInvoiceBean.consigneeName, which
     * that bean's comment gives as the invoice title, and from RecieveAddressBean.recieveName.
     */
    private String consigneeName;
    private String consigneePhone;
    private String countdown;
    /**
     * Per getCouponValue's comment, an unused coupon arrives as 0.00 rather than null. Nothing
     * here enforces that, so a field that was never set still returns null.
     */
    private String couponValue;
    private String createTime;
    private MallDiseaseCourse diseaseCourse;
    /**
     * id, orderCode and otherOrderCode are three separate identifiers, each set on its own. None
     * is derived from another, so a lookup must use the one it expects.
     */
    private String id;
    /**
     * This plain string is kept beside the structured orderInvoice bean. The two are set
     * independently and neither is built from the other.
     */
    private String invoice;
    //    0-西药 1-中药 2-西药和中药
    private int isTcmOrder;
    private String logisticsInfo;
    private String logisticsTime;
    private String onlinePayAmount;
    private String orderCode;
    private OrderInvoiceBean orderInvoice;
    /**
     * 0-待付款，1-待发货，2-退款，3-待配送，4-待收货，5完成
     */
    private int orderStatus;
    /**
     * This is display text held beside the numeric orderStatus, and nothing keeps the two
     * consistent. originalOrderStatus is a further string status, unrelated to both in this class.
     */
    private String orderStatusStr;
    //    订单类型；	TCM：天猫；MALL：精准营养
    private String ordersType;
    /**
     * 订单来源：代表平台名称，例 mall_ZT(tmall：天猫）；mall（精准营养）；
     */
    private String originType;
    private String originalOrderStatus;

    private String otherOrderCode;
    private String payTime;
    /**
     * payType and payTypeStr are a raw value and a display text. They are stored separately with
     * no mapping between them here.
     */
    private String payType;
    private String payTypeStr;
    /**
     * This field duplicates PharmacyInfoBean.pharmacyAddress, just as pharmacyTelephone and
     * businessHours duplicate their counterparts. The top-level copies and the bean's copies can
     * differ, because no method syncs them.
     */
    private String pharmacyAddress;
    /**
     * This stays null until set. Callers reading its fields need a null check first, since
     * getPharmacyInfo returns the field as is.
     */
    private PharmacyInfoBean pharmacyInfo;
    private String pharmacyTelephone;
    //    提货码
    private String pickupCode;
    /**
     * getProductList returns this same list instance, and setProductList stores the caller's list
     * without copying it. A change made through either reference is therefore seen through the
     * other. The field stays null, not empty, until it is set.
     */
    private List<ProductListBean> productList;
    private String productPrice;
    private String promptInfo;
    /**
     * The address bean carries its own recieveName and telephone. These are separate from
     * consigneeName and consigneePhone on the order.
     */
    private RecieveAddressBean recieveAddress;
    //    售后状态 0-未体验 1-退款审核中 2-退款成功 3-退款失败 4-已激活
    private int refundStatus;
    /**
     * 医保报销凭证金额，展示为xxx元
     */
    private String reimbursableAmount;
    private String remark;
    //    检测报告
    private String reportPdfUrl;
    private String shipped;
    private String totalPrice;
    private String transportPrice;
    /**
     * 是否三方医院电子处方订单
     */
    private boolean tripartite;

    /**
     * 账户支付金额
     */
    public String getAccountPayAmount() {
        return accountPayAmount;
    }

    /**
     * 商品品牌：tumushukeSMI——途睦舒克（fk167）；jingtaiSMI——婧太（fk052）
     */
    public String getBizSubCode() {
        return bizSubCode;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getCheckCode() {
        return checkCode;
    }

    /**
     * 质检码状态 0-未激活 1-已激活
     */
    public int getCheckStatus() {
        return checkStatus;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getCountdown() {
        return countdown;
    }

    /**
     * 优惠券类型-金额，优惠券使用了就是多少，没使用就是0.00
     */
    public String getCouponValue() {
        return couponValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MallDiseaseCourse getDiseaseCourse() {
        return diseaseCourse;
    }

    public String getId() {
        return id;
    }

    public String getInvoice() {
        return invoice;
    }

    /**
     * 0-西药 1-中药 2-西药和中药
     */
    public int getIsTcmOrder() {
        // This returns the raw code, so callers can still tell 0 from 2. isTcmOrder() collapses
        // both of those to false.
        return isTcmOrder;
    }

    public String getLogisticsInfo() {
        return logisticsInfo;
    }

    public String getLogisticsTime() {
        return logisticsTime;
    }

    public String getOnlinePayAmount() {
        return onlinePayAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public OrderInvoiceBean getOrderInvoice() {
        return orderInvoice;
    }

    /**
     * 0-待付款，1-待发货，2-退款，3-待配送，4-待收货，5-完成
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getOrdersType() {
        return ordersType;
    }

    /**
     * 订单来源：代表平台名称，例 mall_ZT(tmall：天猫）；mall（精准营养)
     */
    public String getOriginType() {
        return originType;
    }

    public String getOriginalOrderStatus() {
        return originalOrderStatus;
    }

    /**
     * 商家订单号
     */
    public String getOtherOrderCode() {
        return otherOrderCode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    /**
     * 药店信息
     */
    public PharmacyInfoBean getPharmacyInfo() {
        return pharmacyInfo;
    }

    public String getPharmacyTelephone() {
        return pharmacyTelephone;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    /**
     * 商品列表
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public RecieveAddressBean getRecieveAddress() {
        return recieveAddress;
    }

    /**
     * 售后状态 0-未体验 1-退款审核中 2-退款成功 3-退款失败 4-已激活
     */
    public int getRefundStatus() {
        return refundStatus;
    }

    public String getReimbursableAmount() {
        return reimbursableAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getReportPdfUrl() {
        return reportPdfUrl;
    }

    public String getShipped() {
        return shipped;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTransportPrice() {
        return transportPrice;
    }

    public boolean isBdOrder() {
        return bdOrder;
    }

    /**
     * TextUtils.equals is null-safe: it treats two nulls as equal and a single null as unequal. A
     * null bizSubCode therefore gives false instead of throwing. The match is exact, so
     * tumushukeSMI gives true and TumushukeSMI gives false.
     */
    public boolean isSmi() {
        return TextUtils.equals(bizSubCode, "tumushukeSMI") || TextUtils.equals(bizSubCode, "jingtaiSMI");
    }

    /**
     * This method shares its name with the int field but returns a boolean computed from it. Code
     * 1 gives true, while 0, 2 and any other value give false. An order holding both kinds of
     * medicine is therefore not reported as a TCM order here.
     */
    public boolean isTcmOrder() {
        return isTcmOrder == TCM_ORDER;
    }

    /**
     * 是否三方医院订单
     */
    public boolean isTripartite() {
        return tripartite;
    }

    public void setAccountPayAmount(String accountPayAmount) {
        this.accountPayAmount = accountPayAmount;
    }

    public void setBdOrder(boolean bdOrder) {
        this.bdOrder = bdOrder;
    }

    public void setBizSubCode(String bizSubCode) {
        this.bizSubCode = bizSubCode;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiseaseCourse(MallDiseaseCourse diseaseCourse) {
        this.diseaseCourse = diseaseCourse;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    /**
     * This accepts any int without a range check. A value outside the commented codes 0 to 2 still
     * makes isTcmOrder() return false.
     */
    public void setIsTcmOrder(int isTcmOrder) {
        this.isTcmOrder = isTcmOrder;
    }

    public void setLogisticsInfo(String logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public void setLogisticsTime(String logisticsTime) {
        this.logisticsTime = logisticsTime;
    }

    public void setOnlinePayAmount(String onlinePayAmount) {
        this.onlinePayAmount = onlinePayAmount;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderInvoice(OrderInvoiceBean orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    /**
     * The status is stored without checking it against the commented range 0 to 5. orderStatusStr
     * is not updated to match.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusStr(String orderStatusStr) {
        this.orderStatusStr = orderStatusStr;
    }

    public void setOrdersType(String ordersType) {
        this.ordersType = ordersType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setOriginalOrderStatus(String originalOrderStatus) {
        this.originalOrderStatus = originalOrderStatus;
    }

    public void setOtherOrderCode(String otherOrderCode) {
        this.otherOrderCode = otherOrderCode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setPharmacyInfo(PharmacyInfoBean pharmacyInfo) {
        this.pharmacyInfo = pharmacyInfo;
    }

    public void setPharmacyTelephone(String pharmacyTelephone) {
        this.pharmacyTelephone = pharmacyTelephone;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }

    public void setRecieveAddress(RecieveAddressBean recieveAddress) {
        this.recieveAddress = recieveAddress;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setReimbursableAmount(String reimbursableAmount) {
        this.reimbursableAmount = reimbursableAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReportPdfUrl(String reportPdfUrl) {
        this.reportPdfUrl = reportPdfUrl;
    }

    public void setShipped(String shipped) {
        this.shipped = shipped;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransportPrice(String transportPrice) {
        this.transportPrice = transportPrice;
    }

    public void setTripartite(boolean tripartite) {
        this.tripartite = tripartite;
    }

    /**
     * Holds the invoice request details. Its type codes consigneeType and invoiceType are strings,
     * so they must be compared as text against "0" and "1", not as ints.
     */
    public static class OrderInvoiceBean {

        //        收票人邮箱
        private String consigneeEmail;
        //        发票抬头
        private String consigneeName;
        //        收票人类型 0 个人，1 单位
        private String consigneeType;
        private String content;
        //        发票类型 0 电子发票，1 电子专票
        private String invoiceType;
        //        纳税人识别号
        private String taxPayerNumber;

        public String getConsigneeEmail() {
            return consigneeEmail;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeType() {
            return consigneeType;
        }

        public String getContent() {
            return content;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getTaxPayerNumber() {
            return taxPayerNumber;
        }

        public void setConsigneeEmail(String consigneeEmail) {
            this.consigneeEmail = consigneeEmail;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public void setConsigneeType(String consigneeType) {
            this.consigneeType = consigneeType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setTaxPayerNumber(String taxPayerNumber) {
            this.taxPayerNumber = taxPayerNumber;
        }
    }

    /**
     * Holds the pharmacy's details, with latitude and longitude kept as strings. Nothing here
     * parses them, so a malformed or missing coordinate only shows up when a caller converts it to
     * a number.
     */
    public static class PharmacyInfoBean {

        private String businessHours;
        private String latitude;
        private String longitude;
        private String pharmacyAddress;
        /**
         * This identifier belongs to the pharmacy record. It is distinct from any of the order's
         * own identifiers.
         */
        private String pharmacyId;
        private String pharmacyName;
        private String pharmacyTelephone;

        public String getBusinessHours() {
            return businessHours;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPharmacyAddress() {
            return pharmacyAddress;
        }

        public String getPharmacyId() {
            return pharmacyId;
        }

        public String getPharmacyName() {
            return pharmacyName;
        }

        public String getPharmacyTelephone() {
            return pharmacyTelephone;
        }

        public void setBusinessHours(String businessHours) {
            this.businessHours = businessHours;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPharmacyAddress(String pharmacyAddress) {
            this.pharmacyAddress = pharmacyAddress;
        }

        public void setPharmacyId(String pharmacyId) {
            this.pharmacyId = pharmacyId;
        }

        public void setPharmacyName(String pharmacyName) {
            this.pharmacyName = pharmacyName;
        }

        public void setPharmacyTelephone(String pharmacyTelephone) {
            this.pharmacyTelephone = pharmacyTelephone;
        }
    }

    /**
     * Holds the delivery address split into region and detailAddress. No method joins them, so a
     * caller that shows a full address must combine both parts itself.
     */
    public static class RecieveAddressBean {

        private String detailAddress;
        /**
         * This is the identifier of the address record, separate from the order's id.
         */
        private String id;
        private String recieveName;
        private String region;
        private String telephone;

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getId() {
            return id;
        }

        public String getRecieveName() {
            return recieveName;
        }

        public String getRegion() {
            return region;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRecieveName(String recieveName) {
            this.recieveName = recieveName;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * Holds one product line of the order. Price is a string, and imgUrl and productImageUrl are
     * independent fields, so either can be filled without the other.
     */
    public static class ProductListBean {

        private String account;
        private String features;
        private String id;
        private String imgUrl;
        private String price;
        private String productCode;
        private String productImageUrl;
        private String productName;
        /**
         * This is a per-product boolean, separate from the order-level int code of the same name.
         * Nothing in this class derives one from the other, so the two can disagree.
         */
        private boolean isTcmOrder;

        public String getAccount() {
            return account;
        }

        public String getFeatures() {
            return features;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPrice() {
            return price;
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

        public boolean isTcmOrder() {
            return isTcmOrder;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPrice(String price) {
            this.price = price;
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

        /**
         * This setter is named setTcmOrder rather than setIsTcmOrder, matching the getter
         * isTcmOrder. The assignment needs no this qualifier because the parameter name tcmOrder
         * differs from the field name.
         */
        public void setTcmOrder(boolean tcmOrder) {
            isTcmOrder = tcmOrder;
        }
    }
}
