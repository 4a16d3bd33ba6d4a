/*
 * A serializable bean for one hospital record: twenty-one String fields plus an Integer flag, all
 * set and read through accessors with no checks. The only logic is in isAdd, which turns a missing
 * flag into 1 so callers always get a primitive int. Codes, states and times are all kept as raw
 * strings with no parsing or format rule, so any conversion is left to the caller.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * 医院实体类
 */
public class Hospital implements Serializable {

    /**
     * Fixed serial version for this class; changing it makes previously serialized Hospital
     * objects fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 4260738587151383988L;

    /**
     * 地址
     */
    private String address;
    /**
     * 别名
     */
    private String aliasCn;
    /**
     * 特性
     */
    private String attributes;
    /**
     * 所在市编码
     */
    private String cityCode;
    /**
     * 区县编码
     */
    private String countyCode;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 成立时间
     */
    private String foundTime;
    /**
     * 头像
     */
    private String headPic;
    /**
     * 拼音
     */
    private String hospitalPy;
    /**
     * 医院等级
     */
    private String hospitalRank;
    /**
     * 医院编码
     */
    private String hospitalSn;
    /**
     * 数据来源
     */
    private String hospitalSource;
    /**
     * 医院状态
     */
    private String hospitalState;
    /**
     * 主键
     */
    private String id;
    /**
     * 是否删除
     */
    private String isDel;
    /**
     * 名称
     */
    private String nameCn;
    /**
     * 英文名称
     */
    private String nameEn;
    /**
     * 所在省编码
     */
    private String provinceCode;
    /**
     * 医院电话
     */
    private String telNumber;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 官网
     */
    private String webSiteLink;
    /**
     * 是否新增，未设置时为1
     */
    private Integer isAdd;

    /**
     * These getters and the setters below are plain field access with no trimming or validation,
     * so null passes through unchanged.
     */
    public String getAddress() {
        return address;
    }

    public String getAliasCn() {
        return aliasCn;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHospitalPy() {
        return hospitalPy;
    }

    public String getHospitalRank() {
        return hospitalRank;
    }

    public String getHospitalSn() {
        return hospitalSn;
    }

    public String getHospitalSource() {
        return hospitalSource;
    }

    public String getHospitalState() {
        return hospitalState;
    }

    /**
     * The key is a string, so comparing two records by id means String.equals, not ==.
     */
    public String getId() {
        return id;
    }

    /**
     * The deletion flag comes back as raw text; nothing maps it to a boolean, so callers must
     * compare its string value.
     */
    public String getIsDel() {
        return isDel;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getTelNumber() {
        return telNumber;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWebSiteLink() {
        return webSiteLink;
    }

    /**
     * Returns 1 when the flag was never set, otherwise the stored value unboxed: a fresh Hospital
     * gives 1, and after setAdd(0) it gives 0. The null check is required because unboxing a null
     * Integer throws NullPointerException.
     */
    public int isAdd() {
        return isAdd == null ? 1 : isAdd;
    }

    /**
     * Takes a primitive int, so once called the field can never be null again and the default of 1
     * in isAdd stops applying.
     */
    public void setAdd(int add) {
        isAdd = add;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setAliasCn(String aliasCn) {
        this.aliasCn = aliasCn;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHospitalPy(String hospitalPy) {
        this.hospitalPy = hospitalPy;
    }

    public void setHospitalRank(String hospitalRank) {
        this.hospitalRank = hospitalRank;
    }

    public void setHospitalSn(String hospitalSn) {
        this.hospitalSn = hospitalSn;
    }

    public void setHospitalSource(String hospitalSource) {
        this.hospitalSource = hospitalSource;
    }

    public void setHospitalState(String hospitalState) {
        this.hospitalState = hospitalState;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebSiteLink(String webSiteLink) {
        this.webSiteLink = webSiteLink;
    }


}
