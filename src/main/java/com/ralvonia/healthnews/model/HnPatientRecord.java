/*
 * Holds a patient's age as display text and sex, both strings kept without parsing or checks.
 */
package com.ralvonia.healthnews.model;

public class HnPatientRecord {

    private String ageView;
    private String sex;

    public String getAgeView() {
        return ageView;
    }

    public String getSex() {
        return sex;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
