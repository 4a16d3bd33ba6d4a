/*
 * Serializable person record holding identity, contact, health and timestamp fields plus three
 * public flags. Most accessors store and return values unchanged. The phone and ID-card getters
 * turn missing values into an empty string. Gender is always derived from the int sex code rather
 * than from the stored gender string, and that code can be set directly or from a label through
 * the String overload.
 */
package com.jk.mall.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class JKMedicineUser implements Serializable {
    public boolean forceCheck = true;  //true表示需要校验，false表示不需要校验
    public boolean isValidate = false; //用户的身份证信息是否是正确的
    /**
     * Public flag with no accessor, default false; callers read and write it directly.
     */
    public boolean isEditIdCard = false;
    private String accountId;
    private String age;
    private String gender;
    private String healthInfo;
    private String id;
    private String name;
    private String consigneePhone;
    private String relationLabel;
    private int sex;
    private String birthDay;
    private String idCardNumber; // 身份证
    private long createdDate; //创建时间
    /**
     * Pins the fastjson key to isDefault instead of the property name that the
     * isDefault()/setDefault accessors would otherwise yield.
     */
    @JSONField(name = "isDefault")
    private boolean isDefault;
    private long lastModifiedDate;
    /**
     * Fixed UID keeps previously serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = -5743052972053378921L;

    public String getAccountId() {
        return accountId;
    }

    public String getAge() {

        return age;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getConsigneePhone() {
        // Null, empty, or the literal text null in any letter case all come back as an empty
        // string, so callers can display the result without null checks.
        if (TextUtils.isEmpty(consigneePhone) || consigneePhone.equalsIgnoreCase("null")) {
            return "";
        }

        return consigneePhone;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getGender() {
        // Reads sex, not the gender field: 0 gives 男 and every other value, such as 1 or 2, gives
        // 女.
        return sex == 0 ? "男" : "女";
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public String getId() {
        return id;
    }

    public String getIdCardNumber() {
        if (TextUtils.isEmpty(idCardNumber) || idCardNumber.equalsIgnoreCase("null")) {
            return "";
        }
        return idCardNumber;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getName() {
        return name;
    }

    public String getRelationLabel() {
        return relationLabel;
    }

    public int getSex() {
        return sex;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHealthInfo(String healthInfo) {
        this.healthInfo = healthInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationLabel(String relationLabel) {
        this.relationLabel = relationLabel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Maps a label to the int code: null or empty gives 0, exactly 男 gives 0, and anything else,
     * such as 女 or male, gives 1.
     */
    public void setSex(String sex) {
        if (TextUtils.isEmpty(sex)) {
            this.sex = 0;
            return;
        }
        if (sex.equals("男")) {
            this.sex = 0;
        } else {
            this.sex = 1;
        }
    }
}
