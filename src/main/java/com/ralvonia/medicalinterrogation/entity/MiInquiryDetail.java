/*
 * Holds one inquiry's patient details as private fields with plain accessors and implements
 * Serializable, so the whole object, including the list of codes, can be written by Java
 * serialization.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and serialized forms from another shape no longer read back.
 */
public class MiInquiryDetail implements Serializable {

    private String sex;
    private String age;
    private String conditionDes;
    private String patientId;
    private String name;
    private String archiveId;
    /**
     * Serialization succeeds only if the List stored here is itself serializable; otherwise
     * writing throws NotSerializableException.
     */
    private List<String> medicalHistoryCodes;

    public String getAge() {
        return age;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getConditionDes() {
        return conditionDes;
    }

    public List<String> getMedicalHistoryCodes() {
        return medicalHistoryCodes;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setConditionDes(String conditionDes) {
        this.conditionDes = conditionDes;
    }

    public void setMedicalHistoryCodes(List<String> medicalHistoryCodes) {
        this.medicalHistoryCodes = medicalHistoryCodes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
