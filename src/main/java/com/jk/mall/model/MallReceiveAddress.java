/*
 * Holds one delivery address of an account: consignee and two phones, province, city and region
 * codes with their names, street address, postal code, ID card number, a default flag and a
 * selection flag. Each setter overwrites one field, with no checks. The class is Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class structure, and adding,
 * removing or renaming fields changes it.
 */
package com.jk.mall.model;

import java.io.Serializable;

/**
 * 收货地址实体类
 *
 */
public class MallReceiveAddress implements Serializable
{
    private String accountId;
    /**
     * Each area level keeps a code and a name side by side. No code keeps them consistent, so
     * setting one leaves the other unchanged.
     */
    private String cityCode;
    private String cityName;
    private String consignee;
    /**
     * Typed as Object, unlike consigneePhone2, so it holds whatever a caller or deserializer
     * supplies. Readers must check its type before treating it as text. Writing this object with
     * Java serialization throws NotSerializableException unless the stored value is itself
     * Serializable.
     */
    private Object consigneePhone1;
    private String consigneePhone2;
    private String customArea;
    private String deliveryAddress;
    private String id;
    /**
     * Exposed as isIsDefault and setIsDefault, so the property name keeps the "is" prefix.
     */
    private boolean isDefault;
    private String provinceCode;
    private String provinceName;
    private String regionCode;
    private String regionName;
    private String zipCode;
    /**
     * Exposed as isSelected and setSelected rather than under its field name. It is independent of
     * isDefault and false until set.
     */
    private boolean mSelected;
    private String idCardNumber;

    public MallReceiveAddress()
    {
    }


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

    public boolean isIsDefault() {
        return isDefault;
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

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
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

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
