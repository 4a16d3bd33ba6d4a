/*
 * Bean for one product in an order, used as the element type of MallOrderItem's orderProducts
 * list. All ten fields are Strings with plain getters and setters, they are null until set, and
 * nothing here parses or relates them.
 */
package com.jk.mall.model;

/**
 * 商城商品
 */
public class MallOrderProduct {
    /**
     * actualPrice
     * ourPrice
     */
    private String actualPrice;
    /**
     * ourPrice sits beside actualPrice with no rule between them; neither is derived from the
     * other.
     */
    private String ourPrice;
    /**
     * amount
     */
    private String amount;
    /**
     * manufacturer
     */
    private String manufacturer;
    /**
     * ordersCode
     */
    private String ordersCode;
    /**
     * packing
     */
    private String packing;
    /**
     * productCode
     */
    private String productCode;
    /**
     * 商品图
     * productImageUrl
     */
    private String productImageUrl;
    /**
     * 商品名
     * productName
     */
    private String productName;
    /**
     * 商品规格
     * unit
     */
    private String unit;

    public String getActualPrice() {
        return actualPrice;
    }

    /**
     * amount is text, so a line total such as actualPrice "2.00" times amount "3", giving 6.00,
     * must be parsed and computed by the caller.
     */
    public String getAmount() {
        return amount;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * The product's own order code is not tied to MallOrderItem.orderCode; the two match only if
     * the caller sets them that way.
     */
    public String getOrdersCode() {
        return ordersCode;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getPacking() {
        return packing;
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

    /**
     * unit is a String here but an Object in MallOrderDetailNew.OrderProductsBean, so copying
     * between the two needs an explicit conversion.
     */
    public String getUnit() {
        return unit;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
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

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
