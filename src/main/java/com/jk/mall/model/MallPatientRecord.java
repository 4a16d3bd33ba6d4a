package com.jk.mall.model;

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

    public Sex getSexEnum() {
        return sexEnum;
    }

    public void setSexEnum(Sex sexEnum) {
        this.sexEnum = sexEnum;
    }
}
