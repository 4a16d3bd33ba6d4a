/*
 * Holds two display strings for a patient, age and sex, stored as given and null until set.
 */
package com.ralvonia.bralenia.network.module;

public class BraleNiaPatientRecord {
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
