/*
 * Plain serializable bean. All three values are strings, so the birthday format and the age are
 * kept as received and nothing here parses them.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * Birthday, age and sex code read from an ID card number.
 */
public class PatientInfoFromIdCard implements Serializable {
    private String birthday;
    private String age;
    /**
     * A code string, not an enum, so compare it as text.
     */
    private String sexCode;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }
}
