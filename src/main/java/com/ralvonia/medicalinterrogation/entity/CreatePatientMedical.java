/*
 * Gathers the data for a patient medical record as a mutable bean: identity, vital signs, history,
 * allergy and examination details, plus two lists of image entries. All of it is filled through
 * setters and read through getters, with no validation or conversion. Every scalar field is a
 * String, including numeric readings such as temperature, blood pressure, heart rate, height,
 * weight and age, so formatting and parsing stay with the caller. Life habit, previous history,
 * operations and injuries, food and drug allergies and family history are each split into a
 * free-text comment field and a labels field.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class CreatePatientMedical {

    /**
     * name and idCard are stored as given, with no format check on the ID number.
     */
    private String name;//患者姓名
    private String idCard;//身份证号码
    /**
     * Age is held as a display string rather than a number, and nothing here derives it from
     * another field.
     */
    private String ageView;//年龄
    private String sex;//患者性别
    /**
     * Vital signs are strings, so a null, an empty string and a value such as 36.5 are all
     * accepted alike. Nothing here checks that highPressure is above lowPressure.
     */
    private String temperature;//体温
    private String lowPressure;//低压
    private String heartRate;//心率
    private String height;//身高
    private String weight;//体重
    private String highPressure;//高压
    private String askId;//问诊编号
    /**
     * Smoking and drinking history have only a labels string and no comment field, unlike the
     * comment-and-labels pairs that follow.
     */
    private String smokeHistoryLabels;//吸烟史
    private String drinkHistoryLabels;//饮酒史
    private String lifeHabitComment;//生活习惯
    /**
     * Each label collection is held as one string, not a list, so how several labels are joined is
     * decided outside this class.
     */
    private String lifeHabitLabels;//生活习惯标签集合
    private String previousHistoryComments;//过往病史
    private String previousHistoryLabels;//过往病史标签集合
    private String operateInjureComment;//手术及外伤史说明
    private String operateInjureLabels;//手术及外伤史标签集合
    private String birthState;//生育史
    private String doctorId;//医生id
    private String archiveId;//患者档案编号
    private String auxiliaryCheck;//辅助检查
    private String otherCheck;//其他检查
    private String foodAllergyComments;//食物过敏
    private String foodAllergyLabels;//食物过敏标签集合
    private String drugAllergyComments;//药物过敏
    private String drugAllergyLabels;//药物过敏标签集合
    private String marriageState;//婚姻状况
    private String familyDisHisComment;//家属病史说明
    private String familyDisHisLabels;//家属病史标签集合
    private String hospitalName;//检查检验机构
    private String askInfo;//门诊信息
    /**
     * checkImages and prescriptionImages are the only list fields. They stay null until set, so
     * callers must handle null before iterating.
     */
    private List<String> checkImages;//检查检验报告
    private List<String> prescriptionImages;//处方

    public String getAgeView() {
        return ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAskId() {
        return askId;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public String getAuxiliaryCheck() {
        return auxiliaryCheck;
    }

    public String getBirthState() {
        return birthState;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object's data.
     */
    public List<String> getCheckImages() {
        return checkImages;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDrinkHistoryLabels() {
        return drinkHistoryLabels;
    }

    public String getDrugAllergyComments() {
        return drugAllergyComments;
    }

    public String getDrugAllergyLabels() {
        return drugAllergyLabels;
    }

    public String getFamilyDisHisComment() {
        return familyDisHisComment;
    }

    public String getFamilyDisHisLabels() {
        return familyDisHisLabels;
    }

    public String getFoodAllergyComments() {
        return foodAllergyComments;
    }

    public String getFoodAllergyLabels() {
        return foodAllergyLabels;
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

    public String getIdCard() {
        return idCard;
    }

    public String getLifeHabitComment() {
        return lifeHabitComment;
    }

    public String getLifeHabitLabels() {
        return lifeHabitLabels;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public String getMarriageState() {
        return marriageState;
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

    public String getSex() {
        return sex;
    }

    public String getSmokeHistoryLabels() {
        return smokeHistoryLabels;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeight() {
        return weight;
    }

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

    public void setAuxiliaryCheck(String auxiliaryCheck) {
        this.auxiliaryCheck = auxiliaryCheck;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list show up
     * here. Passing null clears the field.
     */
    public void setCheckImages(List<String> checkImages) {
        this.checkImages = checkImages;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDrinkHistoryLabels(String drinkHistoryLabels) {
        this.drinkHistoryLabels = drinkHistoryLabels;
    }

    public void setDrugAllergyComments(String drugAllergyComments) {
        this.drugAllergyComments = drugAllergyComments;
    }

    public void setDrugAllergyLabels(String drugAllergyLabels) {
        this.drugAllergyLabels = drugAllergyLabels;
    }

    public void setFamilyDisHisComment(String familyDisHisComment) {
        this.familyDisHisComment = familyDisHisComment;
    }

    public void setFamilyDisHisLabels(String familyDisHisLabels) {
        this.familyDisHisLabels = familyDisHisLabels;
    }

    public void setFoodAllergyComments(String foodAllergyComments) {
        this.foodAllergyComments = foodAllergyComments;
    }

    public void setFoodAllergyLabels(String foodAllergyLabels) {
        this.foodAllergyLabels = foodAllergyLabels;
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

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLifeHabitComment(String lifeHabitComment) {
        this.lifeHabitComment = lifeHabitComment;
    }

    public void setLifeHabitLabels(String lifeHabitLabels) {
        this.lifeHabitLabels = lifeHabitLabels;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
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

    public void setOtherCheck(String otherCheck) {
        this.otherCheck = otherCheck;
    }

    /**
     * Stores the list reference as passed, null included, exactly as setCheckImages does.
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

    /**
     * sex is a String here, whereas ConsultHistoryDetail stores sex as an int. Values from one
     * cannot be copied to the other without conversion.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmokeHistoryLabels(String smokeHistoryLabels) {
        this.smokeHistoryLabels = smokeHistoryLabels;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
