/*
 * Holds, as one mutable bean, the values gathered for a new patient medical record: keys that tie
 * it to an archive, an ask and a doctor, the patient's personal details, vital signs, history
 * labels and comments, check notes and two lists of image strings. Every field is private and is
 * reached only through a matching getter and setter pair, which store and return values as given,
 * with no parsing, checks or copying. No constructor is declared, so the implicit no-arg one
 * leaves every field null until a caller sets it.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

/**
 * Declares no supertype but Object and does not override equals, hashCode or toString, so two
 * instances with equal field values still compare unequal with equals.
 */
public class CreatePatientMedicalRecord {
    /**
     * Age is kept as free text, not a number, and nothing in this class derives it or checks it
     * against any other field.
     */
    private String ageView;
    /**
     * archiveId, askId and doctorId are plain String keys; both null and an empty string are
     * accepted, and the two stay distinct.
     */
    private String archiveId;
    private String askId;
    private String askInfo;
    private String auxiliaryCheck;
    private String birthState;
    /**
     * checkImages and prescriptionImages are the only list fields, and each stays null until its
     * setter is called, so a reader must handle a null list as well as an empty one.
     */
    private List<String> checkImages;
    private String doctorId;
    /**
     * drinkHistoryLabels and smokeHistoryLabels have no matching comment field, while every other
     * history topic pairs a Labels string with a Comment or Comments string.
     */
    private String drinkHistoryLabels;
    private String drugAllergyComments;
    private String drugAllergyLabels;
    private String familyDisHisComment;
    private String familyDisHisLabels;
    private String foodAllergyComments;
    private String foodAllergyLabels;
    /**
     * All the vital signs here are Strings, so their units and number format are up to the caller;
     * a value such as "37.5" is kept as text and never parsed.
     */
    private String heartRate;
    private String height;
    /**
     * highPressure and lowPressure are set independently, and nothing here requires the high value
     * to exceed the low one.
     */
    private String highPressure;
    private String hospitalName;
    /**
     * The identity card value is stored exactly as given, with no length or format test.
     */
    private String idCard;
    private String lifeHabitComment;
    private String lifeHabitLabels;
    private String lowPressure;
    private String marriageState;
    private String name;
    private String operateInjureComment;
    private String operateInjureLabels;
    private String otherCheck;
    private List<String> prescriptionImages;
    private String previousHistoryComments;
    private String previousHistoryLabels;
    private String relationView;
    private String sex;
    private String smokeHistoryLabels;
    private String temperature;
    private String weight;


    public String getAgeView() {
        return ageView;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public String getAuxiliaryCheck() {
        return auxiliaryCheck;
    }

    public void setAuxiliaryCheck(String auxiliaryCheck) {
        this.auxiliaryCheck = auxiliaryCheck;
    }

    public String getBirthState() {
        return birthState;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public List<String> getCheckImages() {
        return checkImages;
    }

    /**
     * Keeps the caller's list object itself: if list A is set here and A.add("x") runs later,
     * getCheckImages() returns a list that holds "x" too.
     */
    public void setCheckImages(List<String> checkImages) {
        this.checkImages = checkImages;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDrinkHistoryLabels() {
        return drinkHistoryLabels;
    }

    public void setDrinkHistoryLabels(String drinkHistoryLabels) {
        this.drinkHistoryLabels = drinkHistoryLabels;
    }

    public String getDrugAllergyComments() {
        return drugAllergyComments;
    }

    public void setDrugAllergyComments(String drugAllergyComments) {
        this.drugAllergyComments = drugAllergyComments;
    }

    public String getDrugAllergyLabels() {
        return drugAllergyLabels;
    }

    public void setDrugAllergyLabels(String drugAllergyLabels) {
        this.drugAllergyLabels = drugAllergyLabels;
    }

    public String getFamilyDisHisComment() {
        return familyDisHisComment;
    }

    public void setFamilyDisHisComment(String familyDisHisComment) {
        this.familyDisHisComment = familyDisHisComment;
    }

    public String getFamilyDisHisLabels() {
        return familyDisHisLabels;
    }

    public void setFamilyDisHisLabels(String familyDisHisLabels) {
        this.familyDisHisLabels = familyDisHisLabels;
    }

    public String getFoodAllergyComments() {
        return foodAllergyComments;
    }

    public void setFoodAllergyComments(String foodAllergyComments) {
        this.foodAllergyComments = foodAllergyComments;
    }

    public String getFoodAllergyLabels() {
        return foodAllergyLabels;
    }

    public void setFoodAllergyLabels(String foodAllergyLabels) {
        this.foodAllergyLabels = foodAllergyLabels;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLifeHabitComment() {
        return lifeHabitComment;
    }

    public void setLifeHabitComment(String lifeHabitComment) {
        this.lifeHabitComment = lifeHabitComment;
    }

    public String getLifeHabitLabels() {
        return lifeHabitLabels;
    }

    public void setLifeHabitLabels(String lifeHabitLabels) {
        this.lifeHabitLabels = lifeHabitLabels;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getMarriageState() {
        return marriageState;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperateInjureComment() {
        return operateInjureComment;
    }

    public void setOperateInjureComment(String operateInjureComment) {
        this.operateInjureComment = operateInjureComment;
    }

    public String getOperateInjureLabels() {
        return operateInjureLabels;
    }

    public void setOperateInjureLabels(String operateInjureLabels) {
        this.operateInjureLabels = operateInjureLabels;
    }

    public String getOtherCheck() {
        return otherCheck;
    }

    public void setOtherCheck(String otherCheck) {
        this.otherCheck = otherCheck;
    }

    public List<String> getPrescriptionImages() {
        return prescriptionImages;
    }

    /**
     * Shares the caller's list in the same way as setCheckImages, so later changes to that list
     * show through getPrescriptionImages.
     */
    public void setPrescriptionImages(List<String> prescriptionImages) {
        this.prescriptionImages = prescriptionImages;
    }

    public String getPreviousHistoryComments() {
        return previousHistoryComments;
    }

    public void setPreviousHistoryComments(String previousHistoryComments) {
        this.previousHistoryComments = previousHistoryComments;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    public String getRelationView() {
        return relationView;
    }

    public void setRelationView(String relationView) {
        this.relationView = relationView;
    }

    /**
     * sex is a String here but an int in DiseaseScaleAnswer, so a value moved between the two
     * classes needs a conversion.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSmokeHistoryLabels() {
        return smokeHistoryLabels;
    }

    public void setSmokeHistoryLabels(String smokeHistoryLabels) {
        this.smokeHistoryLabels = smokeHistoryLabels;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
