package com.jk.mall.model;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.Sex;

/**
 * A patient record chosen as the medicine user of an order.
 */
public class MallPatientRecord implements java.io.Serializable {
    private String name;
    private String idCard;
    private String birthDate;
    private String ageView;
    private Sex sexEnum;
    private String sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAgeView() {
        return ageView;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    /** The archive sends the record's sex as its code (as PatientRecord reads it); MALE when absent. */
    public Sex getSexEnum() {
        if (sexEnum == null) {
            return TextUtils.isEmpty(sex) ? Sex.MALE : Sex.setBjValue(Integer.valueOf(sex));
        }
        return sexEnum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexEnum(Sex sexEnum) {
        this.sexEnum = sexEnum;
    }
}
