/*
 * Serializable delivery address holding region names paired with their ids, plus recipient name
 * and phone, postcode, an edit marker and a default flag. Every accessor stores and returns its
 * value as given, and no field is derived from another. toString renders every field on one line.
 */
package com.jk.mall.model;

import java.io.Serializable;

/**
 * No equals or hashCode override, so two addresses with identical fields still compare unequal.
 */
public class MallAddress implements Serializable {
    /**
     * Fixed UID keeps serialized addresses readable across compatible class changes.
     */
    private static final long serialVersionUID = -5350546255881397311L;
    /**
     * Exposed through isDefaultAddress() and setDefaultAddress rather than a get-prefixed getter.
     */
    private boolean isDefaultAddress;
    private String city ;     //市名
    /**
     * Region ids are stored apart from the names; setting a name never updates its id, or the
     * reverse.
     */
    private String provinceId;
    private String addressId; //地址在服务端的id
    private String province; //省名
    /**
     * Stored as given: changing province, city, area or detailAddress does not rebuild this
     * string, so callers must keep them in step.
     */
    private String wholeAddress; //完整的地址名  省/市/区/详细地址
    private String areaId;
    private String recieverName; //收件人名称
    private String area; //区名
    /**
     * Held as a String rather than a boolean, so callers compare its text; null means it was never
     * set.
     */
    private String isEdit; //是否可编辑
    private String contacePhone; //收货人电话
    private String postCode;
    private String cityId;
    private String detailAddress; //收货人的地址

    public String getAddressId() {
        return addressId;
    }

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCity() {
        return city;
    }
    public String getCityId() {
        return cityId;
    }

    public String getContacePhone() {
        return contacePhone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public String getWholeAddress() {
        return wholeAddress;
    }

    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }


    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setContacePhone(String contacePhone) {
        this.contacePhone = contacePhone;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        isDefaultAddress = defaultAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public void setWholeAddress(String wholeAddress) {
        this.wholeAddress = wholeAddress;
    }


    /**
     * Wraps every value in single quotes, the boolean included, and prints unset fields as 'null',
     * e.g. city='null' when no city was set.
     */
    @Override
    public String toString() {
        return "MallAddress{" +
                "isDefaultAddress='" + isDefaultAddress + '\'' +
                ", city='" + city + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", addressId='" + addressId + '\'' +
                ", province='" + province + '\'' +
                ", wholeAddress='" + wholeAddress + '\'' +
                ", areaId='" + areaId + '\'' +
                ", recieverName='" + recieverName + '\'' +
                ", area='" + area + '\'' +
                ", isEdit='" + isEdit + '\'' +
                ", contacePhone='" + contacePhone + '\'' +
                ", postCode='" + postCode + '\'' +
                ", cityId='" + cityId + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                '}';
    }
}
