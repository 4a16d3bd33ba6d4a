/*
 * Holds a patient's medical record as one flat serializable value object: identity and links to
 * the question, archive and doctor, vital signs, marriage, birth and relation details, check and
 * prescription images, and several history sections. Each history section is kept as separate
 * fields for selected labels, free comments and a view text, except smoking and drinking, which
 * have labels and a view only. Every getter returns its field unchanged and every setter stores
 * its argument unchanged, with no validation and no link between fields. The code that fills the
 * record must keep labels, comments and view text consistent.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;
import java.util.List;

public class PatientMedicalRecord implements Serializable {
    /*id*/
    private String id;
    /*问题id*/
    private String askId;
    /*名称*/
    private String name;
    /*身份证号*/
    private String idCard;
    /*性别*/
    private String sex;
    /*婚姻状态*/
    private String marriageState;
    /*婚姻状态标签*/
    private String marriageView;
    /*体温*/
    private String temperature;
    /*高压*/
    private String highPressure;
    /*低压*/
    private String lowPressure;
    /*心率*/
    private String heartRate;
    /*身高*/
    private String height;
    /*体重*/
    private String weight;
    /*关系*/
    private String relationView;
    /*诞育状态*/
    private String birthState;
    /*年龄*/
    private String ageView;
    /*创建时间*/
    private long createTime;
    /*更新时间*/
    private long updateTime;
    /*问题信息*/
    private String askInfo;
    /*检查图片*/
    private List<String> checkImages;
    /*处方图片*/
    private List<String> prescriptionImages;
    /*辅助检查*/
    private String auxiliaryCheck;
    /*其它检查*/
    private String otherCheck;
    /*既往史标签*/
    private String previousHistoryLabels;
    /*既往史评论*/
    private String previousHistoryComments;
    /*既往史查看*/
    private String previousHistoryView;
    /*家族疾病标签*/
    private String familyDisHisLabels;
    /*家族疾病评论*/
    private String familyDisHisComment;
    /*家族疾病查看*/
    private String familyDisHisView;
    /*手术外伤标签*/
    private String operateInjureLabels;
    /*手术外伤评论*/
    private String operateInjureComment;
    /*手术外伤查看*/
    private String operateInjureView;
    /*生活习惯标签*/
    private String lifeHabitLabels;
    /*生活习惯评论*/
    private String lifeHabitComment;
    /*生活习惯查看*/
    private String lifeHabitView;
    /*吸烟史标签*/
    private String smokeHistoryLabels;
    /*吸烟史查看*/
    private String smokeHistoryView;
    /*喝酒史 标签*/
    private String drinkHistoryLabels;
    /*喝酒史 查看*/
    private String drinkHistoryView;
    /*过敏史食物标签*/
    private String foodAllergyLabels;
    /*过敏史 过敏原*/
    private String foodAllergyComments;
    /*过敏史食物 查看*/
    private String foodAllergyView;
    /*过敏史 药物 标签*/
    private String drugAllergyLabels;
    /*过敏史 药物 过敏原*/
    private String drugAllergyComments;
    /*过敏史 药物 查看*/
    private String drugAllergyView;
    /*标识码*/
    private String assistCode;
    /*就诊医院*/
    private String hospitalName;
    /*档案id*/
    private String archiveId;
    /*医生id*/
    private String doctorId;

    /**
     * Returns the age as a ready string; the record holds no birth date and computes nothing.
     */
    public String getAgeView() {
        return ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    /**
     * Links the record to a question; nothing here checks it against the other ids.
     */
    public String getAskId() {
        return askId;
    }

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
     * Returns the stored list itself, null when never set; items added through it become part of
     * this record.
     */
    public List<String> getCheckImages() {
        return checkImages;
    }

    /**
     * Primitive long, so an absent value reads as 0; this class fixes no unit for it.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Held as a String, unlike the int doctorId on the question submission request, so passing it
     * there needs a conversion that handles null and non-numeric text.
     */
    public String getDoctorId() {
        return doctorId;
    }

    /**
     * The smoking and drinking sections have labels and view text but no comment field, unlike the
     * other history sections.
     */
    public String getDrinkHistoryLabels() {
        return drinkHistoryLabels;
    }

    public String getDrinkHistoryView() {
        return drinkHistoryView;
    }

    /**
     * Free text of drug allergens, kept apart from the labels and view text of the same section.
     */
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

    /**
     * Food allergens as free text; like the drug allergy comments, nothing ties this to the
     * selected labels.
     */
    public String getFoodAllergyComments() {
        return foodAllergyComments;
    }

    public String getFoodAllergyLabels() {
        return foodAllergyLabels;
    }

    public String getFoodAllergyView() {
        return foodAllergyView;
    }

    /**
     * Vital signs such as heart rate, temperature and the two pressures are strings, so no numeric
     * range or unit is enforced, and empty or non-numeric text is kept as given.
     */
    public String getHeartRate() {
        return heartRate;
    }

    public String getHeight() {
        return height;
    }

    /**
     * High and low pressure are separate fields, with no check that one exceeds the other.
     */
    public String getHighPressure() {
        return highPressure;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returned unchanged; this class neither masks nor validates the identity number.
     */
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

    /**
     * Marriage has both a state and a view text; the two are set separately and can differ.
     */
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

    /**
     * Like checkImages, returns the stored list or null.
     */
    public List<String> getPrescriptionImages() {
        return prescriptionImages;
    }

    public String getPreviousHistoryComments() {
        return previousHistoryComments;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    /**
     * The view text is a separate field, not built from the labels and comments of the section.
     */
    public String getPreviousHistoryView() {
        return previousHistoryView;
    }

    public String getRelationView() {
        return relationView;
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

    /**
     * Like createTime, reads 0 when absent; nothing here orders it against createTime.
     */
    public long getUpdateTime() {
        return updateTime;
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
     * Stores the caller's list reference, null included, so later changes the caller makes to that
     * list show in this record.
     */
    public void setCheckImages(List<String> checkImages) {
        this.checkImages = checkImages;
    }

    /**
     * Any long is accepted, negatives included.
     */
    public void setCreateTime(long createTime) {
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

    /**
     * Accepts any text; a caller that needs a number must handle null and bad input itself.
     */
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
     * Stores the reference as given, as setCheckImages does.
     */
    public void setPrescriptionImages(List<String> prescriptionImages) {
        this.prescriptionImages = prescriptionImages;
    }

    public void setPreviousHistoryComments(String previousHistoryComments) {
        this.previousHistoryComments = previousHistoryComments;
    }

    /**
     * Setting the labels does not update the matching view or comments; each field must be set on
     * its own.
     */
    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    public void setPreviousHistoryView(String previousHistoryView) {
        this.previousHistoryView = previousHistoryView;
    }

    public void setRelationView(String relationView) {
        this.relationView = relationView;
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

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
