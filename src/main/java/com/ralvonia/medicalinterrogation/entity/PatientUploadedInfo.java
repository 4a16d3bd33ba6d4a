/*
 * Holds one patient's uploaded consultation record as a plain mutable bean that is filled and read
 * only through paired getters and setters. The fields fall into groups: identifiers linking the
 * record to a doctor, an ask and an archive; profile values; medical and lifestyle history
 * sections; and vital signs, check text and image lists, which are declared at the end of the
 * class. Every scalar value is a String, including height, weight, times and vital signs, and no
 * accessor parses, validates or defaults anything. The class implements Serializable, so each
 * stored value, including the List instances, must itself be serializable for an instance to
 * serialize.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 患者上传的信息
 */
public class PatientUploadedInfo implements Serializable {
    /**
     * Links the record to a doctor, an ask and an archive, plus its own id. Nothing here checks
     * that these keys exist or agree with each other.
     */
    private String doctorId;
    private String askId;
    private String archiveId;
    private String id;
    private String name;
    /**
     * Timestamps are kept as free-form strings. No format is enforced, so ordering or comparing
     * them depends on whoever sets them.
     */
    private String createTime;
    private String updateTime;

    /**
     * Profile values such as height, weight and age are text. A caller that needs numbers must
     * parse them and handle blank or non-numeric input itself.
     */
    private String hospitalName;
    private String ageView;
    private String sex;
    private String height;
    private String weight;
    private String marriageView;
    private String marriageState;
    private String birthState;
    private String idCard;
    /**
     * Each history section uses up to three strings: Labels, a free-text Comment or Comments, and
     * a View. The singular or plural suffix differs between sections, and the accessors copy it
     * exactly, so any name-based mapping must use these spellings.
     */
    private String previousHistoryLabels;
    private String previousHistoryComments;
    private String previousHistoryView;
    private String familyDisHisLabels;
    private String familyDisHisComment;
    private String familyDisHisView;
    private String operateInjureLabels;
    private String operateInjureComment;
    private String operateInjureView;
    private String drugAllergyLabels;
    private String drugAllergyComments;
    private String drugAllergyView;
    private String foodAllergyLabels;
    private String foodAllergyComments;
    private String foodAllergyView;
    /**
     * Smoking and drinking history have only Labels and View, with no comment field, unlike the
     * other history sections.
     */
    private String smokeHistoryLabels;
    private String smokeHistoryView;
    private String drinkHistoryLabels;
    private String drinkHistoryView;
    private String lifeHabitLabels;
    private String lifeHabitComment;
    private String lifeHabitView;

    /**
     * Getters return the stored reference unchanged. A field that was never set comes back as
     * null.
     */
    public String getAgeView() {
        return ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAskId() {
        return askId;
    }

    /**
     * askInfo is declared at the bottom of the class. Java lets methods use fields declared later,
     * so getters and setters here are not grouped with their fields.
     */
    public String getAskInfo() {
        return askInfo;
    }

    public String getAssistCode() {
        return assistCode;
    }

    public String getAuxiliaryCheck() {
        return auxiliaryCheck;
    }

    public String getBirthState() {
        return birthState;
    }

    /**
     * Returns the same list instance that is held by this object. Changes the caller makes to that
     * list are visible through this object, and through anyone else sharing it.
     */
    public List<String> getCheckImages() {
        return checkImages;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDrinkHistoryLabels() {
        return drinkHistoryLabels;
    }

    public String getDrinkHistoryView() {
        return drinkHistoryView;
    }

    public String getDrugAllergyComments() {
        return drugAllergyComments;
    }

    public String getDrugAllergyLabels() {
        return drugAllergyLabels;
    }

    public String getDrugAllergyView() {
        return drugAllergyView;
    }

    public String getFamilyDisHisComment() {
        return familyDisHisComment;
    }

    public String getFamilyDisHisLabels() {
        return familyDisHisLabels;
    }

    public String getFamilyDisHisView() {
        return familyDisHisView;
    }

    public String getFoodAllergyComments() {
        return foodAllergyComments;
    }

    public String getFoodAllergyLabels() {
        return foodAllergyLabels;
    }

    public String getFoodAllergyView() {
        return foodAllergyView;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getHeight() {
        return height;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLifeHabitComment() {
        return lifeHabitComment;
    }

    public String getLifeHabitLabels() {
        return lifeHabitLabels;
    }

    public String getLifeHabitView() {
        return lifeHabitView;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public String getMarriageState() {
        return marriageState;
    }

    public String getMarriageView() {
        return marriageView;
    }

    public String getName() {
        return name;
    }

    public String getOperateInjureComment() {
        return operateInjureComment;
    }

    public String getOperateInjureLabels() {
        return operateInjureLabels;
    }

    public String getOperateInjureView() {
        return operateInjureView;
    }

    public String getOtherCheck() {
        return otherCheck;
    }

    public List<String> getPrescriptionImages() {
        return prescriptionImages;
    }

    public String getPreviousHistoryComments() {
        return previousHistoryComments;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    public String getPreviousHistoryView() {
        return previousHistoryView;
    }

    public String getSex() {
        return sex;
    }

    public String getSmokeHistoryLabels() {
        return smokeHistoryLabels;
    }

    public String getSmokeHistoryView() {
        return smokeHistoryView;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters accept any value, including null or an empty string. They overwrite the previous
     * value without any check.
     */
    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public void setAssistCode(String assistCode) {
        this.assistCode = assistCode;
    }

    public void setAuxiliaryCheck(String auxiliaryCheck) {
        this.auxiliaryCheck = auxiliaryCheck;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    /**
     * Stores the caller's list by reference without copying it. Later edits to that list by the
     * caller change this record's images too.
     */
    public void setCheckImages(List<String> checkImages) {
        this.checkImages = checkImages;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDrinkHistoryLabels(String drinkHistoryLabels) {
        this.drinkHistoryLabels = drinkHistoryLabels;
    }

    public void setDrinkHistoryView(String drinkHistoryView) {
        this.drinkHistoryView = drinkHistoryView;
    }

    public void setDrugAllergyComments(String drugAllergyComments) {
        this.drugAllergyComments = drugAllergyComments;
    }

    public void setDrugAllergyLabels(String drugAllergyLabels) {
        this.drugAllergyLabels = drugAllergyLabels;
    }

    public void setDrugAllergyView(String drugAllergyView) {
        this.drugAllergyView = drugAllergyView;
    }

    public void setFamilyDisHisComment(String familyDisHisComment) {
        this.familyDisHisComment = familyDisHisComment;
    }

    public void setFamilyDisHisLabels(String familyDisHisLabels) {
        this.familyDisHisLabels = familyDisHisLabels;
    }

    public void setFamilyDisHisView(String familyDisHisView) {
        this.familyDisHisView = familyDisHisView;
    }

    public void setFoodAllergyComments(String foodAllergyComments) {
        this.foodAllergyComments = foodAllergyComments;
    }

    public void setFoodAllergyLabels(String foodAllergyLabels) {
        this.foodAllergyLabels = foodAllergyLabels;
    }

    public void setFoodAllergyView(String foodAllergyView) {
        this.foodAllergyView = foodAllergyView;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLifeHabitComment(String lifeHabitComment) {
        this.lifeHabitComment = lifeHabitComment;
    }

    public void setLifeHabitLabels(String lifeHabitLabels) {
        this.lifeHabitLabels = lifeHabitLabels;
    }

    public void setLifeHabitView(String lifeHabitView) {
        this.lifeHabitView = lifeHabitView;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public void setMarriageView(String marriageView) {
        this.marriageView = marriageView;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperateInjureComment(String operateInjureComment) {
        this.operateInjureComment = operateInjureComment;
    }

    public void setOperateInjureLabels(String operateInjureLabels) {
        this.operateInjureLabels = operateInjureLabels;
    }

    public void setOperateInjureView(String operateInjureView) {
        this.operateInjureView = operateInjureView;
    }

    public void setOtherCheck(String otherCheck) {
        this.otherCheck = otherCheck;
    }

    /**
     * Like setCheckImages, this keeps the given list instance rather than a copy.
     */
    public void setPrescriptionImages(List<String> prescriptionImages) {
        this.prescriptionImages = prescriptionImages;
    }

    public void setPreviousHistoryComments(String previousHistoryComments) {
        this.previousHistoryComments = previousHistoryComments;
    }

    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    public void setPreviousHistoryView(String previousHistoryView) {
        this.previousHistoryView = previousHistoryView;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmokeHistoryLabels(String smokeHistoryLabels) {
        this.smokeHistoryLabels = smokeHistoryLabels;
    }

    public void setSmokeHistoryView(String smokeHistoryView) {
        this.smokeHistoryView = smokeHistoryView;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The trailing fields hold assist and ask text, check results, vital signs and two image
     * lists. They are declared after the methods that use them.
     */
    private String assistCode;
    private String askInfo;
    private String auxiliaryCheck;
    /**
     * Blood pressure is split into separate high and low strings. No check ties the two together
     * or compares them.
     */
    private String highPressure;
    private String lowPressure;
    private String temperature;
    private String heartRate;
    private String otherCheck;
    /**
     * The image lists hold strings, with no constraint on their content. Each list should be a
     * serializable List implementation so that the enclosing Serializable object can be written
     * out.
     */
    private List<String> checkImages;
    private List<String> prescriptionImages;
}
