/*
 * Mutable record of one patient's archive: identity, body data, relation, marital status and
 * several health-history sections. It is plain fields with getters and setters and no logic. Many
 * facts come as a group: a raw value or labels string, an optional comment, and a View string.
 * Nothing here keeps a group consistent, so whoever sets one member must set its companions. Unset
 * strings are null, while relation, defaultFlag and birthDate default to 0.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 就诊人的档案信息
 * 
 */
public class ArchivesInfo {
    //id
    private String id;
    //患者名称
    private String name;
    //患者性别
    private String sex;
    //患者的年纪
    private String age;
    //年龄的视图展示
    private String ageView;
    //关系
    private int relation;
    //关系的视图展示
    private String relationView;
    //身高
    private String height;
    //体重
    private String weight;
    //身份证
    private String idCard;
    //图片地址
    private String imgUrl;
    //婚姻状态
    private String marriageState;
    //婚姻状态的视图展示
    private String marriageView;
    //是否是默认数据标示
    private int  defaultFlag;
    //生日状态
    private String  birthState;
    //用户id
    private String  userId;
    //家族病史
    private String  familyDisHisLabels;
    /**
     * The comment and View strings below are stored independently of the labels; none is derived
     * from another.
     */
    private String  familyDisHisComment;
    private String  familyDisHisView;
    //生活习惯
    private String  lifeHabitLabels;
    private String  lifeHabitComment;
    private String  lifeHabitView;
    //过往史
    private String  previousHistoryLabels;
    /**
     * This section's accessors use the name Commons, so any name-based mapping must use that exact
     * spelling.
     */
    private String  previousHistoryCommons;
    private String  previousHistoryView;
    //平台
    private String  platform;
    //手术外伤
    private String  operateInjureLabels;
    private String  operateInjureComment;
    private String  operateInjureView;
    //抽烟状态
    private String  smokeHistoryLabels;
    /**
     * Smoking and drinking keep only labels and a view string, with no comment field.
     */
    private String  smokeHistoryView;
    //喝酒状态
    private String  drinkHistoryLabels;
    private String  drinkHistoryView;
    //药物过敏
    private String  drugAllergyLabels;
    /**
     * Both allergy sections use the plural Comments in their field and accessor names.
     */
    private String  drugAllergyComments;
    private String  drugAllergyView;
    //食物过敏
    private String  foodAllergyLabels;
    private String  foodAllergyComments;
    private String  foodAllergyView;
    //出生日期
    private long birthDate;

    /**
     * A primitive long, so an unset birth date reads as 0, not null.
     */
    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * Age is stored as a string, separately from ageView.
     */
    public String getAge() {
        return age;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Returns 0 when never set. The matching display text lives in relationView, not here.
     */
    public int getRelation() {
        return relation;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRelationView() {
        return relationView;
    }

    public String getSex() {
        return sex;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Stores only the raw age; ageView is not recomputed and must be set separately.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changing the numeric relation does not touch relationView; the two can disagree until both
     * are set.
     */
    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRelationView(String relationView) {
        this.relationView = relationView;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The ID card number is kept as an unvalidated string.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAgeView() {
        return ageView;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public String getMarriageState() {
        return marriageState;
    }

    /**
     * Stores only the raw state; marriageView must be updated by the caller to match.
     */
    public void setMarriageState(String marriageState) {
        this.marriageState = marriageState;
    }

    public String getMarriageView() {
        return marriageView;
    }

    public void setMarriageView(String marriageView) {
        this.marriageView = marriageView;
    }

    /**
     * Returns 0 when the flag was never set.
     */
    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getBirthState() {
        return birthState;
    }

    /**
     * birthState is independent of birthDate; setting one leaves the other unchanged.
     */
    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Labels, comment and view for family history are separate strings; setting the labels alone
     * leaves the view stale.
     */
    public String getFamilyDisHisLabels() {
        return familyDisHisLabels;
    }

    public void setFamilyDisHisLabels(String familyDisHisLabels) {
        this.familyDisHisLabels = familyDisHisLabels;
    }

    public String getFamilyDisHisComment() {
        return familyDisHisComment;
    }

    public void setFamilyDisHisComment(String familyDisHisComment) {
        this.familyDisHisComment = familyDisHisComment;
    }

    public String getFamilyDisHisView() {
        return familyDisHisView;
    }

    public void setFamilyDisHisView(String familyDisHisView) {
        this.familyDisHisView = familyDisHisView;
    }

    public String getLifeHabitLabels() {
        return lifeHabitLabels;
    }

    public void setLifeHabitLabels(String lifeHabitLabels) {
        this.lifeHabitLabels = lifeHabitLabels;
    }

    public String getLifeHabitComment() {
        return lifeHabitComment;
    }

    public void setLifeHabitComment(String lifeHabitComment) {
        this.lifeHabitComment = lifeHabitComment;
    }

    public String getLifeHabitView() {
        return lifeHabitView;
    }

    public void setLifeHabitView(String lifeHabitView) {
        this.lifeHabitView = lifeHabitView;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    /**
     * Accessor pair for previous-history comments, spelled Commons in the getter and setter too.
     */
    public String getPreviousHistoryCommons() {
        return previousHistoryCommons;
    }

    public void setPreviousHistoryCommons(String previousHistoryCommons) {
        this.previousHistoryCommons = previousHistoryCommons;
    }

    public String getPreviousHistoryView() {
        return previousHistoryView;
    }

    public void setPreviousHistoryView(String previousHistoryView) {
        this.previousHistoryView = previousHistoryView;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The operation and injury section follows the same labels, comment and view pattern as family
     * history.
     */
    public String getOperateInjureLabels() {
        return operateInjureLabels;
    }

    public void setOperateInjureLabels(String operateInjureLabels) {
        this.operateInjureLabels = operateInjureLabels;
    }

    public String getOperateInjureComment() {
        return operateInjureComment;
    }

    public void setOperateInjureComment(String operateInjureComment) {
        this.operateInjureComment = operateInjureComment;
    }

    public String getOperateInjureView() {
        return operateInjureView;
    }

    public void setOperateInjureView(String operateInjureView) {
        this.operateInjureView = operateInjureView;
    }

    /**
     * Only labels and a view exist for smoking history, so free text cannot be stored for it.
     */
    public String getSmokeHistoryLabels() {
        return smokeHistoryLabels;
    }

    public void setSmokeHistoryLabels(String smokeHistoryLabels) {
        this.smokeHistoryLabels = smokeHistoryLabels;
    }

    public String getSmokeHistoryView() {
        return smokeHistoryView;
    }

    public void setSmokeHistoryView(String smokeHistoryView) {
        this.smokeHistoryView = smokeHistoryView;
    }

    public String getDrinkHistoryLabels() {
        return drinkHistoryLabels;
    }

    public void setDrinkHistoryLabels(String drinkHistoryLabels) {
        this.drinkHistoryLabels = drinkHistoryLabels;
    }

    public String getDrinkHistoryView() {
        return drinkHistoryView;
    }

    public void setDrinkHistoryView(String drinkHistoryView) {
        this.drinkHistoryView = drinkHistoryView;
    }

    /**
     * Drug allergy labels are kept separately from the comment and view strings that follow.
     */
    public String getDrugAllergyLabels() {
        return drugAllergyLabels;
    }

    public void setDrugAllergyLabels(String drugAllergyLabels) {
        this.drugAllergyLabels = drugAllergyLabels;
    }

    public String getDrugAllergyComments() {
        return drugAllergyComments;
    }

    public void setDrugAllergyComments(String drugAllergyComments) {
        this.drugAllergyComments = drugAllergyComments;
    }

    public String getDrugAllergyView() {
        return drugAllergyView;
    }

    public void setDrugAllergyView(String drugAllergyView) {
        this.drugAllergyView = drugAllergyView;
    }

    /**
     * Food allergy mirrors drug allergy: labels, comments and view, each set on its own.
     */
    public String getFoodAllergyLabels() {
        return foodAllergyLabels;
    }

    public void setFoodAllergyLabels(String foodAllergyLabels) {
        this.foodAllergyLabels = foodAllergyLabels;
    }

    public String getFoodAllergyComments() {
        return foodAllergyComments;
    }

    public void setFoodAllergyComments(String foodAllergyComments) {
        this.foodAllergyComments = foodAllergyComments;
    }

    /**
     * Returns whatever view string was last set; it is never built from the labels or comments.
     */
    public String getFoodAllergyView() {
        return foodAllergyView;
    }

    public void setFoodAllergyView(String foodAllergyView) {
        this.foodAllergyView = foodAllergyView;
    }
}
