/*
 * Holds the data of an order being submitted, as a mutable Serializable bean with a getter and
 * setter for each instance field and a nested bean for each ordered product. Nothing here
 * validates, computes or links values. The object is filled through its setters or by a reflective
 * JSON mapper such as fastjson, and read back the same way. The outer bean holds its item list
 * only by reference. The one annotation renames a single JSON key, so the other keys follow the
 * property names exactly as spelled.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单请求参数
 */

public class PlaceOrderBean implements Serializable {
    /**
     * A public static string whose value equals its own name, so code that stores and later
     * reloads this Serializable bean can share one name for it; both sides must use this same
     * constant for a lookup to match.
     */
    public static final String ORDER_BEAN = "ORDER_BEAN";

    private String accountId;
    /**
     * Typed Object, like many fields below: the setter accepts any value and the getter returns it
     * unchanged, so the runtime type depends on whoever filled the bean and must be checked before
     * casting.
     */
    private Object accountName;
    /**
     * This a-prefixed group is separate from consigneePhone1 to consigneePhone3 and
     * deliveryAddress below; nothing in this class copies one group into the other, so each must
     * be set on its own.
     */
    private String aconsigneePhone1;
    private String aconsigneePhone2;
    private Object aconsigneePhone3;
    private String adeliveryAddress;
    private Object advanceSum;
    private Object age;
    private Object businessId;
    private Object cashCouponCode;
    private Object cashCouponValue;
    private String consignee;
    private String consigneePhone1;
    private Object consigneePhone2;
    private Object consigneePhone3;
    private Object couponCode;
    private Object couponValue;
    /**
     * Primitive, so a bean never given setCreationDate, or built from JSON without this key, reads
     * back 0 rather than null; the same holds for every other long and int field.
     */
    private long creationDate;
    private String customerService;
    private Object delete;
    private String deliveryAddress;
    /**
     * An int code whose meanings are not defined in this class; because an unset field also reads
     * 0, a stored 0 cannot be told apart from "not given".
     */
    private int deliveryType;
    private Object deliveryZipCode;
    private Object deviceType;
    private Object discountPrice;
    private Object diseaseclasscodde;
    private Object doctorId;
    private Object encrypt;
    private int errorCount;
    private String invoice;
    private long lastModified;
    private String orderNotes;
    /**
     * Stays null until setOrderProducts runs, so callers should check for null before iterating.
     */
    private List<PlaceOrderBean.OrderProductsBean> orderProducts;
    private String orderStatus;
    private long orderTime;
    private String ordersCode;
    private Object ordersIntegral;
    private Object ordersLogs;
    private Object ordersType;
    private Object originConsigneePhone;
    private Object originDeliveryAddress;
    private int originType;
    private Object otherOrderInfo;
    private Object otherStates;
    private Object paymentTime;
    private int paymentType;
    /**
     * Separate from prescriptionId below; nothing links the two or requires either one to be set.
     */
    private String prescriptionCode;
    private String prescriptionId;
    /**
     * Independent of the items' actualPrice and amount; nothing here derives it from them.
     */
    private int productCost;
    private String productLine;
    private Object receivingTime;
    private Object reducing;
    private Object refundVo;
    private String regionCode;
    /**
     * The JSON key is "return", a Java keyword that cannot name a field, so this annotation maps
     * that key to returnX in both directions: {"return": 1} fills returnX with 1, and serializing
     * writes the key as return, not returnX.
     */
    @JSONField(name = "return")
    private Object returnX;
    private Object reward;
    private Object rxDrug;
    private Object sex;
    private Object shippingNo;
    private Object shippingTime;
    private Object sourcePlatForms;
    private String subProductLine;
    /**
     * A whole-number total with no unit given here; it is not derived from productCost,
     * transportCosts or the item prices, so a caller that changes any of those must update this
     * value itself.
     */
    private int sum;
    private String syncStatus;
    private int transportCosts;

    /**
     * Getters like this one define the JSON property names under the JavaBean rule: getAccountId
     * yields the key accountId, so renaming a getter or setter changes the wire format.
     */
    public String getAccountId() {
        return this.accountId;
    }

    public Object getAccountName() {
        return this.accountName;
    }

    public String getAconsigneePhone1() {
        return this.aconsigneePhone1;
    }

    public String getAconsigneePhone2() {
        return this.aconsigneePhone2;
    }

    public Object getAconsigneePhone3() {
        return this.aconsigneePhone3;
    }

    public String getAdeliveryAddress() {
        return this.adeliveryAddress;
    }

    public Object getAdvanceSum() {
        return this.advanceSum;
    }

    public Object getAge() {
        return this.age;
    }

    public Object getBusinessId() {
        return this.businessId;
    }

    public Object getCashCouponCode() {
        return this.cashCouponCode;
    }

    public Object getCashCouponValue() {
        return this.cashCouponValue;
    }

    public String getConsignee() {
        return this.consignee;
    }

    public String getConsigneePhone1() {
        return this.consigneePhone1;
    }

    public Object getConsigneePhone2() {
        return this.consigneePhone2;
    }

    public Object getConsigneePhone3() {
        return this.consigneePhone3;
    }

    public Object getCouponCode() {
        return this.couponCode;
    }

    public Object getCouponValue() {
        return this.couponValue;
    }

    public long getCreationDate() {
        return this.creationDate;
    }

    public String getCustomerService() {
        return this.customerService;
    }

    public Object getDelete() {
        return this.delete;
    }

    public String getDeliveryAddress() {
        return this.deliveryAddress;
    }

    public int getDeliveryType() {
        return this.deliveryType;
    }

    public Object getDeliveryZipCode() {
        return this.deliveryZipCode;
    }

    public Object getDeviceType() {
        return this.deviceType;
    }

    public Object getDiscountPrice() {
        return this.discountPrice;
    }

    /**
     * The property name, and so its JSON key, is diseaseclasscodde exactly as spelled; a renamed
     * accessor would stop matching that key.
     */
    public Object getDiseaseclasscodde() {
        return this.diseaseclasscodde;
    }

    public Object getDoctorId() {
        return this.doctorId;
    }

    public Object getEncrypt() {
        return this.encrypt;
    }

    public int getErrorCount() {
        return this.errorCount;
    }

    public String getInvoice() {
        return this.invoice;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getOrderNotes() {
        return this.orderNotes;
    }

    /**
     * Returns the stored list object itself, so adding or removing elements through the returned
     * list changes this bean.
     */
    public List<PlaceOrderBean.OrderProductsBean> getOrderProducts() {
        return this.orderProducts;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    /**
     * A long with no unit stated in this class; returns 0 until setOrderTime runs or the source
     * JSON supplies the key.
     */
    public long getOrderTime() {
        return this.orderTime;
    }

    public String getOrdersCode() {
        return this.ordersCode;
    }

    public Object getOrdersIntegral() {
        return this.ordersIntegral;
    }

    public Object getOrdersLogs() {
        return this.ordersLogs;
    }

    public Object getOrdersType() {
        return this.ordersType;
    }

    public Object getOriginConsigneePhone() {
        return this.originConsigneePhone;
    }

    public Object getOriginDeliveryAddress() {
        return this.originDeliveryAddress;
    }

    public int getOriginType() {
        return this.originType;
    }

    public Object getOtherOrderInfo() {
        return this.otherOrderInfo;
    }

    public Object getOtherStates() {
        return this.otherStates;
    }

    public Object getPaymentTime() {
        return this.paymentTime;
    }

    public int getPaymentType() {
        return this.paymentType;
    }

    public String getPrescriptionCode() {
        return this.prescriptionCode;
    }

    public String getPrescriptionId() {
        return this.prescriptionId;
    }

    public int getProductCost() {
        return this.productCost;
    }

    public String getProductLine() {
        return this.productLine;
    }

    public Object getReceivingTime() {
        return this.receivingTime;
    }

    public Object getReducing() {
        return this.reducing;
    }

    public Object getRefundVo() {
        return this.refundVo;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    /**
     * Returns the value read from the "return" key, given the mapping on the field.
     */
    public Object getReturnX() {
        return this.returnX;
    }

    public Object getReward() {
        return this.reward;
    }

    public Object getRxDrug() {
        return this.rxDrug;
    }

    public Object getSex() {
        return this.sex;
    }

    public Object getShippingNo() {
        return this.shippingNo;
    }

    public Object getShippingTime() {
        return this.shippingTime;
    }

    public Object getSourcePlatForms() {
        return this.sourcePlatForms;
    }

    public String getSubProductLine() {
        return this.subProductLine;
    }

    public int getSum() {
        return this.sum;
    }

    public String getSyncStatus() {
        return this.syncStatus;
    }

    public int getTransportCosts() {
        return this.transportCosts;
    }

    /**
     * Setters store the argument as given, with no null check, trimming or validation; passing
     * null clears a reference field, and the Object-typed setters accept any type.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(Object accountName) {
        this.accountName = accountName;
    }

    public void setAconsigneePhone1(String aconsigneePhone1) {
        this.aconsigneePhone1 = aconsigneePhone1;
    }

    public void setAconsigneePhone2(String aconsigneePhone2) {
        this.aconsigneePhone2 = aconsigneePhone2;
    }

    public void setAconsigneePhone3(Object aconsigneePhone3) {
        this.aconsigneePhone3 = aconsigneePhone3;
    }

    public void setAdeliveryAddress(String adeliveryAddress) {
        this.adeliveryAddress = adeliveryAddress;
    }

    public void setAdvanceSum(Object advanceSum) {
        this.advanceSum = advanceSum;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public void setBusinessId(Object businessId) {
        this.businessId = businessId;
    }

    public void setCashCouponCode(Object cashCouponCode) {
        this.cashCouponCode = cashCouponCode;
    }

    public void setCashCouponValue(Object cashCouponValue) {
        this.cashCouponValue = cashCouponValue;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneePhone1(String consigneePhone1) {
        this.consigneePhone1 = consigneePhone1;
    }

    public void setConsigneePhone2(Object consigneePhone2) {
        this.consigneePhone2 = consigneePhone2;
    }

    public void setConsigneePhone3(Object consigneePhone3) {
        this.consigneePhone3 = consigneePhone3;
    }

    public void setCouponCode(Object couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponValue(Object couponValue) {
        this.couponValue = couponValue;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public void setDelete(Object delete) {
        this.delete = delete;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryZipCode(Object deliveryZipCode) {
        this.deliveryZipCode = deliveryZipCode;
    }

    public void setDeviceType(Object deviceType) {
        this.deviceType = deviceType;
    }

    public void setDiscountPrice(Object discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiseaseclasscodde(Object diseaseclasscodde) {
        this.diseaseclasscodde = diseaseclasscodde;
    }

    public void setDoctorId(Object doctorId) {
        this.doctorId = doctorId;
    }

    public void setEncrypt(Object encrypt) {
        this.encrypt = encrypt;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setOrderNotes(String orderNotes) {
        this.orderNotes = orderNotes;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to that
     * list show up here; passing null leaves the bean with no items.
     */
    public void setOrderProducts(List<PlaceOrderBean.OrderProductsBean> orderProducts) {
        this.orderProducts = orderProducts;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    public void setOrdersIntegral(Object ordersIntegral) {
        this.ordersIntegral = ordersIntegral;
    }

    public void setOrdersLogs(Object ordersLogs) {
        this.ordersLogs = ordersLogs;
    }

    public void setOrdersType(Object ordersType) {
        this.ordersType = ordersType;
    }

    public void setOriginConsigneePhone(Object originConsigneePhone) {
        this.originConsigneePhone = originConsigneePhone;
    }

    public void setOriginDeliveryAddress(Object originDeliveryAddress) {
        this.originDeliveryAddress = originDeliveryAddress;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setOtherOrderInfo(Object otherOrderInfo) {
        this.otherOrderInfo = otherOrderInfo;
    }

    public void setOtherStates(Object otherStates) {
        this.otherStates = otherStates;
    }

    public void setPaymentTime(Object paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setProductCost(int productCost) {
        this.productCost = productCost;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setReceivingTime(Object receivingTime) {
        this.receivingTime = receivingTime;
    }

    public void setReducing(Object reducing) {
        this.reducing = reducing;
    }

    public void setRefundVo(Object refundVo) {
        this.refundVo = refundVo;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setReturnX(Object returnX) {
        this.returnX = returnX;
    }

    public void setReward(Object reward) {
        this.reward = reward;
    }

    public void setRxDrug(Object rxDrug) {
        this.rxDrug = rxDrug;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public void setShippingNo(Object shippingNo) {
        this.shippingNo = shippingNo;
    }

    public void setShippingTime(Object shippingTime) {
        this.shippingTime = shippingTime;
    }

    public void setSourcePlatForms(Object sourcePlatForms) {
        this.sourcePlatForms = sourcePlatForms;
    }

    public void setSubProductLine(String subProductLine) {
        this.subProductLine = subProductLine;
    }

    /**
     * Stores the total as given; it is not recomputed when orderProducts changes, so call this
     * again after editing the list.
     */
    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setTransportCosts(int transportCosts) {
        this.transportCosts = transportCosts;
    }

    /**
     * One ordered product line. Declared static so a reflective mapper can create list elements
     * without an enclosing PlaceOrderBean; it is also Serializable, so Java serialization of the
     * outer bean can include its items.
     */
    public static class OrderProductsBean implements Serializable {
        /**
         * Unit price and quantity are stored separately and no line total is kept. A caller
         * computing one, for example actualPrice 12 times amount 3 giving 36, should widen to long
         * first, because an int product above 2147483647 overflows.
         */
        private int actualPrice;
        private int amount;
        private Object associateProudctCode;
        private Object commentType;
        private Object consumptionTariff;
        /**
         * The item's own timestamps, independent of the outer bean's creationDate and
         * lastModified; each reads 0 when unset.
         */
        private long creationDate;
        private String id;
        private Object incrementTariff;
        private Object integralAmount;
        private long lastModified;
        private Object manufacturer;
        private Object mark;
        /**
         * A separate order code for each item; nothing here keeps it equal to PlaceOrderBean's
         * ordersCode, so a builder must set both.
         */
        private String ordersCode;
        /**
         * Kept apart from actualPrice; no relation between the two is enforced or computed.
         */
        private int ourPrice;
        private String packing;
        private String productCode;
        private String productName;
        private Object productTariff;
        /**
         * Typed Object here but String on the outer bean, so the same key can hold different value
         * types at the two levels.
         */
        private Object syncStatus;
        private Object tariffPrice;
        private Object unit;

        /**
         * Returns 0 when the price was never set or was absent from the source JSON, the same
         * value as a real zero price.
         */
        public int getActualPrice() {
            return this.actualPrice;
        }

        public int getAmount() {
            return this.amount;
        }

        public Object getAssociateProudctCode() {
            return this.associateProudctCode;
        }

        public Object getCommentType() {
            return this.commentType;
        }

        public Object getConsumptionTariff() {
            return this.consumptionTariff;
        }

        public long getCreationDate() {
            return this.creationDate;
        }

        public String getId() {
            return this.id;
        }

        public Object getIncrementTariff() {
            return this.incrementTariff;
        }

        public Object getIntegralAmount() {
            return this.integralAmount;
        }

        public long getLastModified() {
            return this.lastModified;
        }

        public Object getManufacturer() {
            return this.manufacturer;
        }

        public Object getMark() {
            return this.mark;
        }

        public String getOrdersCode() {
            return this.ordersCode;
        }

        public int getOurPrice() {
            return this.ourPrice;
        }

        public String getPacking() {
            return this.packing;
        }

        public String getProductCode() {
            return this.productCode;
        }

        public String getProductName() {
            return this.productName;
        }

        public Object getProductTariff() {
            return this.productTariff;
        }

        public Object getSyncStatus() {
            return this.syncStatus;
        }

        public Object getTariffPrice() {
            return this.tariffPrice;
        }

        public Object getUnit() {
            return this.unit;
        }

        /**
         * No range check; negative values are stored as given.
         */
        public void setActualPrice(int actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAssociateProudctCode(Object associateProudctCode) {
            this.associateProudctCode = associateProudctCode;
        }

        public void setCommentType(Object commentType) {
            this.commentType = commentType;
        }

        public void setConsumptionTariff(Object consumptionTariff) {
            this.consumptionTariff = consumptionTariff;
        }

        public void setCreationDate(long creationDate) {
            this.creationDate = creationDate;
        }

        /**
         * Stores the id as given; nothing checks uniqueness across the items in the outer list, so
         * duplicate ids are kept.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setIncrementTariff(Object incrementTariff) {
            this.incrementTariff = incrementTariff;
        }

        public void setIntegralAmount(Object integralAmount) {
            this.integralAmount = integralAmount;
        }

        public void setLastModified(long lastModified) {
            this.lastModified = lastModified;
        }

        public void setManufacturer(Object manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setMark(Object mark) {
            this.mark = mark;
        }

        public void setOrdersCode(String ordersCode) {
            this.ordersCode = ordersCode;
        }

        public void setOurPrice(int ourPrice) {
            this.ourPrice = ourPrice;
        }

        public void setPacking(String packing) {
            this.packing = packing;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductTariff(Object productTariff) {
            this.productTariff = productTariff;
        }

        public void setSyncStatus(Object syncStatus) {
            this.syncStatus = syncStatus;
        }

        public void setTariffPrice(Object tariffPrice) {
            this.tariffPrice = tariffPrice;
        }

        /**
         * Accepts any object; for the outer bean to be Java-serialized, the value given here must
         * itself be Serializable, otherwise writing it throws NotSerializableException.
         */
        public void setUnit(Object unit) {
            this.unit = unit;
        }
    }
}
