/*
 * Serializable record of one delivery address: recipient and phone, postal code, and province,
 * city and area each as a name plus an ID, along with a detailed and a whole address string, an
 * edit flag and a default marker. It has only field accessors and no logic tying the parts
 * together, so wholeAddress is not built from the other fields here and has to be set on its own.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * 地址管理信息
 */
public class ManagerAddress implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization accept streams from other builds of this
     * class as long as the fields stay compatible; changing it makes earlier serialized instances
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 4028195577067452096L;
    private String addressId;       //地址ID
    private String recieverName;    //收货人姓名
    private String contacePhone;    //手机
    private String postCode;        //邮政编码
    private String province;        //省
    private String provinceId;      //省ID
    private String city;            //市
    private String cityId;          //市ID
    private String area;            //区域
    private String areaId;          //区域ID
    private String detailAddress;   //详细地址
    private String wholeAddress;    //整个地址
    /**
     * A String rather than a boolean, so callers compare its text; nothing here limits which
     * values it holds.
     */
    private String isEdit;          //地址是否可编辑
    private boolean isDefaultAddress;//是否为默认地址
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
    /**
     * Named getIsDefaultAddress rather than isDefaultAddress, so bean-style property lookup sees a
     * property called isDefaultAddress, which matches setIsDefaultAddress.
     */
    public boolean getIsDefaultAddress() {
        return isDefaultAddress;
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
    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefaultAddress(boolean isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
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
}
