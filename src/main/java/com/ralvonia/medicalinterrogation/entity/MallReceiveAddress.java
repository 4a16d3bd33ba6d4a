/*
 * A serializable bean for one delivery address: consignee, two phones, region, province and city
 * codes and names, free-text address parts, an account id, an id and a default flag. Every field
 * is read and written through plain accessors with no checks, so values come back exactly as
 * stored, nulls included. No serialVersionUID is declared, so the JVM computes one from the class
 * shape, and any change to the fields alters it.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * 收货地址
 */
public class MallReceiveAddress implements Serializable {

    private String consignee;
    /**
     * Typed as Object, unlike consigneePhone2, so it holds whatever the setter is given, whether a
     * String or a number.
     */
    private Object consigneePhone1;
    private String consigneePhone2;
    private String deliveryAddress;
    /**
     * Each code and its name are separate fields for region, province and city, and nothing keeps
     * a code and its name in step, so each pair must be set together.
     */
    private String regionCode;
    private String zipCode;
    private String regionName;
    private String provinceCode;
    private String accountId;
    private String provinceName;
    private String cityName;
    private String idCardNumber;
    private String cityCode;
    private String customArea;
    /**
     * Primitive, so it is false until setIsDefault is called.
     */
    private boolean isDefault;
    private String id;

    public String getAccountId() {
        return accountId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getConsignee() {
        return consignee;
    }

    /**
     * The return type is Object, so reading it as phone text needs a cast or String.valueOf.
     */
    public Object getConsigneePhone1() {
        return consigneePhone1;
    }

    public String getConsigneePhone2() {
        return consigneePhone2;
    }

    public String getCustomArea() {
        return customArea;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getId() {
        return id;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Named with a doubled "is" because the field itself is called isDefault; bean tools deriving
     * names from this accessor see a property called isDefault.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneePhone1(Object consigneePhone1) {
        this.consigneePhone1 = consigneePhone1;
    }

    public void setConsigneePhone2(String consigneePhone2) {
        this.consigneePhone2 = consigneePhone2;
    }

    public void setCustomArea(String customArea) {
        this.customArea = customArea;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
