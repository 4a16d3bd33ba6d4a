/*
 * Holds one product entry as plain mutable fields, with prices and several codes stored as ints
 * and descriptive text as strings. Three fields, number, selected and isTitleItem, carry
 * fastjson's serialize = false, so they never appear when fastjson writes the bean out but can
 * still be set in memory through their setters. No accessor validates or converts anything; each
 * getter returns the stored value and each setter replaces it.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.alibaba.fastjson.annotation.JSONField;

public class HealthProductListBean {

    private String productCode;

    private String productName;

    private String des;

    /**
     * Price-like fields here are ints, so they hold whole numbers only and read as 0 when never
     * set rather than null.
     */
    private int priceSale;

    private int marketPrice;

    private int ourPrice;

    private String img100;

    private String img180;

    private String img320;

    /**
     * Stored exactly as given; not parsed or checked as a URL.
     */
    private String mobilephoneUrl;

    private String packing;

    private String manufacturer;

    /**
     * An int code with no meaning defined here, 0 until set.
     */
    private int prescriptionType;

    private String commonTitle;

    private String unit;

    /**
     * Excluded from fastjson output; defaults to 0 and changes only through setNumber.
     */
    @JSONField(serialize = false)
    private int number;

    private int purchasePrice;

    private String classCode;

    private String dosage;

    private int priceCommission;

    /**
     * Another plain int code, 0 until set.
     */
    private int productStatusType;

    /**
     * An int while productCode is a String, so comparing the two needs a conversion, e.g.
     * productCode "12" against mainProductCode 12.
     */
    private int mainProductCode;

    /**
     * Excluded from fastjson output; starts false and is toggled through setSelected.
     */
    @JSONField(serialize = false)
    private boolean selected;

    /**
     * Also excluded from output; the accessor pair is isTitleItem and setTitleItem, so the
     * bean-style property name is titleItem rather than the field name.
     */
    @JSONField(serialize = false)
    private boolean isTitleItem;

    public boolean isTitleItem() {
        return isTitleItem;
    }

    public void setTitleItem(boolean titleItem) {
        isTitleItem = titleItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getMainProductCode() {
        return mainProductCode;
    }

    public void setMainProductCode(int mainProductCode) {
        this.mainProductCode = mainProductCode;
    }

    public int getProductStatusType() {
        return productStatusType;
    }

    public void setProductStatusType(int productStatusType) {
        this.productStatusType = productStatusType;
    }

    public int getPriceCommission() {
        return priceCommission;
    }

    public void setPriceCommission(int priceCommission) {
        this.priceCommission = priceCommission;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(int priceSale) {
        this.priceSale = priceSale;
    }

    public int getOurPrice() {
        return ourPrice;
    }

    public void setOurPrice(int ourPrice) {
        this.ourPrice = ourPrice;
    }

    public String getImg100() {
        return img100;
    }

    public void setImg100(String img100) {
        this.img100 = img100;
    }

    public String getImg180() {
        return img180;
    }

    public void setImg180(String img180) {
        this.img180 = img180;
    }

    public String getImg320() {
        return img320;
    }

    public void setImg320(String img320) {
        this.img320 = img320;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public int getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(int prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public String getCommonTitle() {
        return commonTitle;
    }

    public void setCommonTitle(String commonTitle) {
        this.commonTitle = commonTitle;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the in-memory count, which fastjson never writes out.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getMobilephoneUrl() {
        return mobilephoneUrl;
    }

    public void setMobilephoneUrl(String mobilephoneUrl) {
        this.mobilephoneUrl = mobilephoneUrl;
    }
}
