/*
 * Mutable record for one product entry: name, unit, packing, manufacturer and image URL, a String
 * price and id, and int values for status, merchant management code, product code and prescription
 * type. Each field has a plain getter and setter that store and return the value unchanged.
 */
package com.jk.mall.model;

public class MallMedicine {

    /**
     * The int fields default to 0, so an unset productStatusType, merchantManageCode, productCode
     * or prescriptionType reads the same as one explicitly set to 0.
     */
    private int productStatusType;
    private String unit;
    private String productName;
    /**
     * ourPrice is kept as text and never parsed here. A caller comparing prices must convert
     * first, because as Strings "9.90" sorts after "10.00".
     */
    private String ourPrice;
    private String manufacturer;
    private int merchantManageCode;
    private String packing;
    /**
     * productCode is an int while id is a String, so the two identifiers are stored and compared
     * differently.
     */
    private int productCode;
    private String id;
    private int prescriptionType;
    private String productImageUrl;

    public String getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public int getMerchantManageCode() {
        return merchantManageCode;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getPacking() {
        return packing;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public int getProductCode() {
        return productCode;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductStatusType() {
        return productStatusType;
    }

    public String getUnit() {
        return unit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMerchantManageCode(int merchantManageCode) {
        this.merchantManageCode = merchantManageCode;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductStatusType(int productStatusType) {
        this.productStatusType = productStatusType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
