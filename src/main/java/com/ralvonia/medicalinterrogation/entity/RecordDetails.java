/*
 * Holds one patient record as a plain mutable bean: every field is private and is read or written
 * only through its matching getter and setter, and no method checks, converts or links values.
 * Most history topics have three separate strings: labels, free-text comment and display text.
 * This covers drug and food allergy, family disease, life habit, operation and injury, and
 * previous history. Smoking and drinking have only labels and display. No constructor sets
 * anything, so a field that is never set keeps its Java default.
 */
package com.ralvonia.medicalinterrogation.entity;

public class RecordDetails {

    /**
     * Age is stored as a String and set apart from birthDate; nothing here derives one from the
     * other, so the two can disagree if only one is updated.
     */
    private String age;//我的档案年龄
    /**
     * Display form of the age, set on its own; the bean does no formatting from age or birthDate.
     */
    private String ageView;
    private String askInfo;//问诊信息
    /**
     * A primitive long, so an unset record reads 0 rather than null; any value, including 0 or a
     * negative number, is accepted as given with no unit conversion.
     */
    private long birthDate;
    private String birthState;
    /**
     * Primitive int with no range check; a record whose flag was never set reads as 0.
     */
    private int defaultFlag;//是否默认档案
    /**
     * Drinking history has only a labels and a display string, with no comment field, unlike the
     * allergy and family history groups.
     */
    private String drinkHistoryLabels;
    private String drinkHistoryView;//饮酒史
    /**
     * Labels, comments and display text are three independent fields, so setting one never
     * refreshes the other two; callers that change the labels must update the display string
     * themselves if both are shown.
     */
    private String drugAllergyComments;
    private String drugAllergyLabels;
    private String drugAllergyView;//药物过敏史
    private String familyDisHisComment;
    private String familyDisHisLabels;
    private String familyDisHisView;//家族疾病史
    private String foodAllergyComments;
    private String foodAllergyLabels;
    private String foodAllergyView;//食物过敏史
    /**
     * Height and weight are plain Strings, so no unit or numeric check is done here and any text,
     * empty or null, is kept as given.
     */
    private String height;
    private String id;
    /**
     * Stored and returned exactly as set; nothing in this class masks or validates it.
     */
    private String idCard;
    private String imgUrl;//图标
    private String lifeHabitComment;
    private String lifeHabitLabels;
    private String lifeHabitView;//生活习惯
    private String marriageState;
    private String marriageView;//婚姻
    private String name;//档案名字
    private String operateInjureComment;
    private String operateInjureLabels;
    private String operateInjureView;//手术外伤史
    private String platform;
    /**
     * The comment field for previous history is spelled Commons, and its accessors follow that
     * spelling, so code reaching it must use getPreviousHistoryCommons and
     * setPreviousHistoryCommons as written.
     */
    private String previousHistoryCommons;
    private String previousHistoryLabels;
    private String previousHistoryView;//既往史
    /**
     * An int code kept apart from relationView, which holds its display text; the bean keeps no
     * mapping between them, so each is set separately and an unset code reads 0.
     */
    private int relation;
    private String relationView;//我的档案关系
    private String sex;//我的档案性别
    /**
     * Like drinking history, smoking history has labels and display text but no comment field.
     */
    private String smokeHistoryLabels;
    private String smokeHistoryView;//吸烟史
    /**
     * Owner's user id, stored independently of the record's own id field; neither is checked
     * against the other.
     */
    private String userId;
    private String weight;//体重

    /**
     * Each getter returns the stored value or reference directly, with no copy and no default
     * substituted, so a String field that was never set comes back null.
     */
    public String getAge() {
        return age;
    }

    public String getAgeView() {
        return ageView;
    }

    public String getAskInfo() {
        return askInfo;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public String getBirthState() {
        return birthState;
    }

    public int getDefaultFlag() {
        return defaultFlag;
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

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImgUrl() {
        return imgUrl;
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

    public String getPlatform() {
        return platform;
    }

    public String getPreviousHistoryCommons() {
        return previousHistoryCommons;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    public String getPreviousHistoryView() {
        return previousHistoryView;
    }

    public int getRelation() {
        return relation;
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

    public String getUserId() {
        return userId;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Each setter assigns its argument as given, accepting null or empty strings without checks; a
     * later call simply overwrites the earlier value.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setAskInfo(String askInfo) {
        this.askInfo = askInfo;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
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

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPreviousHistoryCommons(String previousHistoryCommons) {
        this.previousHistoryCommons = previousHistoryCommons;
    }

    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    public void setPreviousHistoryView(String previousHistoryView) {
        this.previousHistoryView = previousHistoryView;
    }

    public void setRelation(int relation) {
        this.relation = relation;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
