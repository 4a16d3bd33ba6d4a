/*
 * Holds one patient's profile and health-history data in a mutable bean. It travels between
 * Android components as a Parcelable and is serialized through fastjson, with two derived getters
 * excluded from the output. Most history sections keep a Labels field, a free-text Comment field
 * and a display View field; drinking and smoking have only Labels and View. The static generate
 * and generateMedicalRecord factories use the nested Builder to produce a sparse record: it
 * carries an identifier plus the single section chosen by an AddHealthRecord value, and every
 * other field stays null. Equality and hashing rest on id alone, and the parcel layout is a fixed
 * field sequence that writeToParcel and the Parcel constructor must keep identical.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.net.model.AddHealthRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 患者信息
 */

public class PatientRecord implements Parcelable, PatientRecordModel {
    public static final String PATIENT_INFO = "PATIENT_INFO";
    /**
     * Defaults to "android" on a no-arg instance, but the all-args constructor overwrites it with
     * whatever it is given, null included. Records built through Builder keep "android" only
     * because Builder carries the same default.
     */
    private String platform = "android";

    /**
     * Sole input to equals and hashCode. generate fills it, while generateMedicalRecord leaves it
     * null and addresses the record by archiveId and assistCode instead.
     */
    private String id; //id
    /**
     * generateMedicalRecord sets this together with assistCode in place of id.
     */
    private String archiveId; //用户id 就诊人id
    private String assistCode; //家医辅助验证码
    private String name;
    /**
     * Stored as a numeric string; getSexEnum parses it with Integer.valueOf, so a non-empty,
     * non-numeric value only fails there, with NumberFormatException.
     */
    private String sex; //性别
    /**
     * Nullable Long; isPerfect treats both null and 0 as missing, and the parcel writes a presence
     * byte before it so null survives the round trip.
     */
    private Long birthDate;
    private String idCard; //身份证号
    /**
     * getRelationShip pairs this with relationView into one CommonInputTags value.
     */
    private String relation; //关系
    private String relationView; // 关系符号
    /**
     * defaultPatient compares this against "1"; null or any other value counts as not pinned.
     */
    private String defaultFlag; //置顶（0：不置顶；1：置顶）
    private String ageView;
    private String birthState;
    /**
     * For each history section below, generate and generateMedicalRecord fill only the Labels and
     * Comment fields; the View fields are reached only through their setters or the parcel,
     * because neither the all-args constructor nor Builder takes them.
     */
    private String drinkHistoryLabels; //饮酒史(存与后台交互的数据 labels)
    private String drinkHistoryView; //饮酒史(view)
    private String drugAllergyComments; //药物过敏(填写内容的时候保存数据)
    private String drugAllergyLabels; //药物过敏(存与后台交互的数据 labels)
    private String drugAllergyView; //药物过敏(view)
    private String familyDisHisComment; //家族史(填写内容的时候保存数据)
    private String familyDisHisLabels; //家族史(存与后台交互的数据 labels)
    private String familyDisHisView; //家族史(view)
    private String foodAllergyComments; //食物过敏过敏(填写内容的时候保存数据)
    private String foodAllergyLabels; //食物过敏过敏(存与后台交互的数据 labels)
    private String foodAllergyView; //食物过敏过敏(view)
    /**
     * Height and weight are kept as text; nothing in this class parses them or checks their range.
     */
    private String height;
    private String lifeHabitComment; //生活习惯(填写内容的时候保存数据)
    private String lifeHabitLabels; //生活习惯(存与后台交互的数据 labels)
    private String lifeHabitView; //生活习惯(view)
    /**
     * generate's MARRIAGE_STATE case stores its labels here and its free-text content in
     * birthState, not in a Comment field.
     */
    private String marriageState; //婚姻状况
    private String marriageView;
    private String operateInjureComment; //手术/外伤史(填写内容的时候保存数据)
    private String operateInjureLabels; //手术/外伤史(存与后台交互的数据 labels)
    private String operateInjureView; //手术/外伤史(view)
    private String previousHistoryComments; //既往史(填写内容的时候保存数据)
    private String previousHistoryLabels; //既往史(存与后台交互的数据 labels)
    private String previousHistoryView; //既往史(view)
    private String smokeHistoryLabels; //吸烟史(存与后台交互的数据 labels)
    private String smokeHistoryView; //吸烟史(view)
    private String weight;
    /**
     * Not a constructor parameter; Builder.build copies it in through setVipCode after the record
     * is constructed.
     */
    private String vipCode; //会员码
    /**
     * Read only by isEditEnable here; it is not a constructor parameter, so records from Builder
     * leave it null, and isEditEnable then returns true.
     */
    private String authenticationFlag;  //实名认证（0：待审核；1已认证；2：审核不通过；3：未认证）
    private String provinceCode; //省Code
    private String cityCode; //市code
    private String provinceName; //省名
    private String cityName; //市名
    /**
     * Three states: null, true and false. The parcel preserves all three, while isReportToDoctor
     * folds null into false.
     */
    private Boolean reportToDoctor; // 是否报告给医生

    public String getAgeView() {
        return ageView;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAssistCode() {
        return assistCode;
    }

    public String getAuthenticationFlag() {
        return authenticationFlag;
    }

    public Long getBirthDate() {
        return birthDate;
    }

    public String getBirthState() {
        return birthState;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDefaultFlag() {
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

    public String getGuardianIdCard() {
        return guardianIdCard;
    }

    public String getGuardianName() {
        return guardianName;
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

    public String getIfGuardian() {
        return ifGuardian;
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

    public String getPreviousHistoryComments() {
        return previousHistoryComments;
    }

    public String getPreviousHistoryLabels() {
        return previousHistoryLabels;
    }

    public String getPreviousHistoryView() {
        return previousHistoryView;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRelation() {
        return relation;
    }

    @JSONField(serialize=false)
    public CommonInputTags getRelationShip(){
        return new CommonInputTags(relation,relationView);
    }

    public String getRelationView() {
        return relationView;
    }


    public String getSex() {
        return sex;
    }

    /**
     * Null or empty sex yields Sex.MALE without any parsing; otherwise the string is converted
     * with Integer.valueOf and handed to Sex.setBjValue, e.g. "2" is passed on as the int 2. Also
     * excluded from fastjson output, like getRelationShip.
     */
    @JSONField(serialize=false)
    public Sex getSexEnum(){
        return TextUtils.isEmpty(sex)?Sex.MALE:Sex.setBjValue(Integer.valueOf(sex));
    }

    public String getSmokeHistoryLabels() {
        return smokeHistoryLabels;
    }

    public String getSmokeHistoryView() {
        return smokeHistoryView;
    }

    public String getVipCode() {
        return vipCode;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Calling equals on the literal makes this null-safe: a null ifGuardian gives false, as does
     * any value other than exactly "1".
     */
    public boolean ifGuardian() {
        return "1".equals(ifGuardian);
    }

    /**
     * True for every authenticationFlag except exactly "1", including null and the empty string;
     * TextUtils.equals compares null-safely.
     */
    public boolean isEditEnable() {
        return !TextUtils.equals("1", authenticationFlag);
    }

    /**
     * All four checks must pass. Example: name "A", sex "2", birthDate 0L gives false from the
     * last check. A null birthDate short-circuits before 0 != birthDate unboxes it, so no
     * NullPointerException can arise there.
     */
    public boolean isPerfect() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex) && null != birthDate && 0 != birthDate;
    }

    /**
     * The null check guards the auto-unboxing of the Boolean; null and false both give false.
     */
    public boolean isReportToDoctor() {
        return null != reportToDoctor && reportToDoctor;
    }

    public void setAgeView(String ageView) {
        this.ageView = ageView;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAssistCode(String assistCode) {
        this.assistCode = assistCode;
    }

    public void setAuthenticationFlag(String authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    public void setBirthDate(Long birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDefaultFlag(String defaultFlag) {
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

    public void setGuardianIdCard(String guardianIdCard) {
        this.guardianIdCard = guardianIdCard;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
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

    public void setIfGuardian(String ifGuardian) {
        this.ifGuardian = ifGuardian;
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

    public void setPreviousHistoryComments(String previousHistoryComments) {
        this.previousHistoryComments = previousHistoryComments;
    }

    public void setPreviousHistoryLabels(String previousHistoryLabels) {
        this.previousHistoryLabels = previousHistoryLabels;
    }

    public void setPreviousHistoryView(String previousHistoryView) {
        this.previousHistoryView = previousHistoryView;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRelationView(String relationView) {
        this.relationView = relationView;
    }

    /**
     * Takes a primitive boolean, so this setter can store true or false but can never put the
     * field back to null; only the Parcel and all-args constructors can do that.
     */
    public void setReportToDoctor(boolean reportToDoctor) {
        this.reportToDoctor = reportToDoctor;
    }

    /**
     * Accepts any string; validation happens only when getSexEnum parses it.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSmokeHistoryLabels(String smokeHistoryLabels) {
        this.smokeHistoryLabels = smokeHistoryLabels;
    }

    public void setSmokeHistoryView(String smokeHistoryView) {
        this.smokeHistoryView = smokeHistoryView;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * True only when defaultFlag is exactly "1"; null, "0" or any other value gives false.
     */
    public boolean defaultPatient() {
        return TextUtils.equals(defaultFlag, "1");
    }

    /**
     * Compares id alone, so two records with the same id are equal however much their other fields
     * differ, and two records whose ids are both null are equal too. instanceof also admits
     * subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PatientRecord)) {
            return false;
        }

        PatientRecord o1 = (PatientRecord) o;

        return id != null ? id.equals(o1.id) : o1.id == null;

    }

    /**
     * Matches equals: the id's hash, or 0 when id is null. Every id-less record, such as each one
     * from generateMedicalRecord, therefore lands in the same bucket and counts as a duplicate in
     * hash-based sets.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * 0 tells the framework the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in one fixed sequence that the Parcel constructor reads back in the same
     * order. Adding, removing or reordering a field here without the identical change there shifts
     * every later read. Strings go through writeString, which accepts null; the two boxed fields
     * get a leading marker byte instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.archiveId);
        dest.writeString(this.assistCode);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        // Parcel has no nullable long, so a flag byte comes first: 0 means null and nothing
        // follows, 1 means a long follows.
        if (this.birthDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.birthDate);
        }
        dest.writeString(this.idCard);
        dest.writeString(this.relation);
        dest.writeString(this.relationView);
        dest.writeString(this.defaultFlag);
        dest.writeString(this.ageView);
        dest.writeString(this.birthState);
        dest.writeString(this.drinkHistoryLabels);
        dest.writeString(this.drinkHistoryView);
        dest.writeString(this.drugAllergyComments);
        dest.writeString(this.drugAllergyLabels);
        dest.writeString(this.drugAllergyView);
        dest.writeString(this.familyDisHisComment);
        dest.writeString(this.familyDisHisLabels);
        dest.writeString(this.familyDisHisView);
        dest.writeString(this.foodAllergyComments);
        dest.writeString(this.foodAllergyLabels);
        dest.writeString(this.foodAllergyView);
        dest.writeString(this.height);
        dest.writeString(this.lifeHabitComment);
        dest.writeString(this.lifeHabitLabels);
        dest.writeString(this.lifeHabitView);
        dest.writeString(this.marriageState);
        dest.writeString(this.marriageView);
        dest.writeString(this.operateInjureComment);
        dest.writeString(this.operateInjureLabels);
        dest.writeString(this.operateInjureView);
        dest.writeString(this.platform);
        dest.writeString(this.previousHistoryComments);
        dest.writeString(this.previousHistoryLabels);
        dest.writeString(this.previousHistoryView);
        dest.writeString(this.smokeHistoryLabels);
        dest.writeString(this.smokeHistoryView);
        dest.writeString(this.weight);
        dest.writeString(this.vipCode);
        dest.writeString(this.authenticationFlag);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        // 0: null, 1: true, 2: false
        dest.writeByte(this.reportToDoctor == null ? 0 : this.reportToDoctor ? (byte) 1 : (byte) 2);
        // The guardian fields are written last, after the marker byte, and the Parcel constructor
        // reads them in that same trailing position.
        dest.writeString(this.ifGuardian);
        dest.writeString(this.guardianIdCard);
        dest.writeString(this.guardianName);
    }

    /**
     * Returns the constant 1 for every instance, independent of any field value.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Mirror of writeToParcel: each read consumes the next value in written order. This sequence
     * is the other half of the parcel layout and must change in lockstep with it.
     */
    public PatientRecord(Parcel in) {
        this.id = in.readString();
        this.archiveId = in.readString();
        this.assistCode = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        // The presence byte is read first; a long follows only when it is non-zero. Reading the
        // long unconditionally would consume the bytes of the following string.
        if (in.readByte() == 0) {
            this.birthDate = null;
        } else {
            this.birthDate = in.readLong();
        }
        this.idCard = in.readString();
        this.relation = in.readString();
        this.relationView = in.readString();
        this.defaultFlag = in.readString();
        this.ageView = in.readString();
        this.birthState = in.readString();
        this.drinkHistoryLabels = in.readString();
        this.drinkHistoryView = in.readString();
        this.drugAllergyComments = in.readString();
        this.drugAllergyLabels = in.readString();
        this.drugAllergyView = in.readString();
        this.familyDisHisComment = in.readString();
        this.familyDisHisLabels = in.readString();
        this.familyDisHisView = in.readString();
        this.foodAllergyComments = in.readString();
        this.foodAllergyLabels = in.readString();
        this.foodAllergyView = in.readString();
        this.height = in.readString();
        this.lifeHabitComment = in.readString();
        this.lifeHabitLabels = in.readString();
        this.lifeHabitView = in.readString();
        this.marriageState = in.readString();
        this.marriageView = in.readString();
        this.operateInjureComment = in.readString();
        this.operateInjureLabels = in.readString();
        this.operateInjureView = in.readString();
        this.platform = in.readString();
        this.previousHistoryComments = in.readString();
        this.previousHistoryLabels = in.readString();
        this.previousHistoryView = in.readString();
        this.smokeHistoryLabels = in.readString();
        this.smokeHistoryView = in.readString();
        this.weight = in.readString();
        this.vipCode = in.readString();
        this.authenticationFlag = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        byte tmpReportToDoctor = in.readByte();
        // Decodes the marker: 0 gives null, 1 gives true, and any other value, 2 as writeToParcel
        // emits it, gives false.
        this.reportToDoctor = tmpReportToDoctor == 0 ? null : tmpReportToDoctor == 1;
        this.ifGuardian = in.readString();
        this.guardianIdCard = in.readString();
        this.guardianName = in.readString();
    }

    /**
     * Takes every field except vipCode, authenticationFlag and the nine history and marriage View
     * fields, which stay null. The platform argument replaces the "android" initializer, so
     * passing null here clears it. Builder.build calls this and then sets vipCode separately.
     */
    public PatientRecord(String id, String archiveId, String assistCode, String name, String sex,
            Long birthDate, String idCard, String relation, String relationView, String defaultFlag,
            String ageView, String birthState, String drinkHistoryLabels,
            String drugAllergyComments, String drugAllergyLabels, String familyDisHisComment,
            String familyDisHisLabels, String foodAllergyComments, String foodAllergyLabels,
            String height, String lifeHabitComment, String lifeHabitLabels, String marriageState,
            String operateInjureComment, String operateInjureLabels, String platform,
            String previousHistoryComments, String previousHistoryLabels, String smokeHistoryLabels,
            String weight, String provinceCode, String cityCode, String provinceName,
            String cityName, Boolean reportToDoctor, String ifGuardian, String guardianIdCard, String guardianName) {
        this.id = id;
        this.archiveId = archiveId;
        this.assistCode = assistCode;
        this.name = name;
        this.sex = sex;
        this.birthDate = birthDate;
        this.idCard = idCard;
        this.relation = relation;
        this.relationView = relationView;
        this.defaultFlag = defaultFlag;
        this.ageView = ageView;
        this.birthState = birthState;
        this.drinkHistoryLabels = drinkHistoryLabels;
        this.drugAllergyComments = drugAllergyComments;
        this.drugAllergyLabels = drugAllergyLabels;
        this.familyDisHisComment = familyDisHisComment;
        this.familyDisHisLabels = familyDisHisLabels;
        this.foodAllergyComments = foodAllergyComments;
        this.foodAllergyLabels = foodAllergyLabels;
        this.height = height;
        this.lifeHabitComment = lifeHabitComment;
        this.lifeHabitLabels = lifeHabitLabels;
        this.marriageState = marriageState;
        this.operateInjureComment = operateInjureComment;
        this.operateInjureLabels = operateInjureLabels;
        this.platform = platform;
        this.previousHistoryComments = previousHistoryComments;
        this.previousHistoryLabels = previousHistoryLabels;
        this.smokeHistoryLabels = smokeHistoryLabels;
        this.weight = weight;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.reportToDoctor = reportToDoctor;
        this.ifGuardian = ifGuardian;
        this.guardianIdCard = guardianIdCard;
        this.guardianName = guardianName;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<PatientRecord> CREATOR = new Creator<PatientRecord>() {
        @Override
        public PatientRecord createFromParcel(Parcel source) {
            return new PatientRecord(source);
        }

        @Override
        public PatientRecord[] newArray(int size) {
            return new PatientRecord[size];
        }
    };

    /**
     * Declared after CREATOR, but handled like the other strings: ifGuardian() tests this for "1",
     * and all three guardian fields are the last entries in the parcel.
     */
    private String ifGuardian;
    private String guardianIdCard; //监护人身份证信息
    private String guardianName; //监护人姓名信息

    /**
     * Leaves every field null except platform, which keeps its "android" initializer. The two
     * factories return such an instance for a type value they have no case for.
     */
    public PatientRecord() {
    }

    /**
     * Builds a partial record addressed by patientRecordId that holds only the section chosen by
     * healthRecordType. labels go to that section's Labels field, and customContent to its Comment
     * field where one exists. Example: DRUG_ALLERGY with labels "x" and content "y" yields id set,
     * drugAllergyLabels "x", drugAllergyComments "y", platform "android" and everything else null.
     * A null healthRecordType makes the enum switch throw NullPointerException.
     */
    public static PatientRecord generate(AddHealthRecord healthRecordType,
            String patientRecordId,@NonNull String labels,@Nullable String customContent){
        switch (healthRecordType) {
            case LIFE_STYLE:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setLifeHabitLabels(labels)
                        .setLifeHabitComment(customContent)
                        .build();
            // Drinking history has no Comment field, so customContent is dropped for this case, as
            // it is for SMOKE_HISTORY.
            case DRINK_HISTORY:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setDrinkHistoryLabels(labels)
                        .build();
            case FAMILY_DISHIS:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setFamilyDisHisLabels(labels)
                        .setFamilyDisHisComment(customContent)
                        .build();
            case FOOD_ALLERGY:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setFoodAllergyLabels(labels)
                        .setFoodAllergyComments(customContent)
                        .build();
            case DRUG_ALLERGY:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setDrugAllergyLabels(labels)
                        .setDrugAllergyComments(customContent)
                        .build();
            // The one case that writes outside the history sections: labels become marriageState
            // and customContent becomes birthState.
            case MARRIAGE_STATE:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setMarriageState(labels)
                        .setBirthState(customContent)
                        .build();
            case OPERATE_INJURE:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setOperateInjureLabels(labels)
                        .setOperateInjureComment(customContent)
                        .build();
            // setPreviousHistoryCommons is Builder's name for the value that ends up in
            // previousHistoryComments.
            case PREVIOUS_HISTORY:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setPreviousHistoryLabels(labels)
                        .setPreviousHistoryCommons(customContent)
                        .build();
            case SMOKE_HISTORY:
                return new PatientRecord.Builder()
                        .setId(patientRecordId)
                        .setSmokeHistoryLabels(labels)
                        .build();
        }
        // Reached only for a type value with no case above. The result carries no id either, so it
        // equals every other id-less record.
        return new PatientRecord();
    }

    /**
     * Uses the same section mapping as generate, but addresses the record by archiveId and
     * assistCode, with id left null. Every record returned here therefore hashes to 0 and compares
     * equal to every other id-less record under equals. A null healthRecordType throws
     * NullPointerException from the switch, as in generate.
     */
    public static PatientRecord generateMedicalRecord(AddHealthRecord healthRecordType,
            String archiveId,String assistCode, @NonNull String labels,@Nullable String customContent){
        switch (healthRecordType) {
            case LIFE_STYLE:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setLifeHabitLabels(labels)
                        .setLifeHabitComment(customContent)
                        .build();
            case DRINK_HISTORY:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setDrinkHistoryLabels(labels)
                        .build();
            case FAMILY_DISHIS:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setFamilyDisHisLabels(labels)
                        .setFamilyDisHisComment(customContent)
                        .build();
            case FOOD_ALLERGY:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setFoodAllergyLabels(labels)
                        .setFoodAllergyComments(customContent)
                        .build();
            case DRUG_ALLERGY:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setDrugAllergyLabels(labels)
                        .setDrugAllergyComments(customContent)
                        .build();
            // As in generate, labels go to marriageState and customContent to birthState.
            case MARRIAGE_STATE:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setMarriageState(labels)
                        .setBirthState(customContent)
                        .build();
            case OPERATE_INJURE:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setOperateInjureLabels(labels)
                        .setOperateInjureComment(customContent)
                        .build();
            case PREVIOUS_HISTORY:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setPreviousHistoryLabels(labels)
                        .setPreviousHistoryCommons(customContent)
                        .build();
            // customContent is dropped here because smoking history has no Comment field.
            case SMOKE_HISTORY:
                return new PatientRecord.Builder()
                        .setArchiveId(archiveId)
                        .setAssistCode(assistCode)
                        .setSmokeHistoryLabels(labels)
                        .build();
        }
        // Fallback for a type value without a case: archiveId and assistCode are not carried over,
        // so the result holds only the platform default.
        return new PatientRecord();
    }
    /**
     * Mutable collector of constructor arguments; each setter stores one value and returns this
     * for chaining. build can be called more than once, each time producing a new PatientRecord
     * from the current values. It has no fields for the View texts or authenticationFlag, so those
     * cannot be set through it.
     */
    public static class Builder {
        /**
         * Same default as the outer class; build passes it positionally, so setPlatform(null)
         * would store null on the record.
         */
        private String platform = "android";

        private String id; //id
        private String archiveId; //用户id 就诊人id
        private String assistCode; //家医辅助验证码
        private String name;
        private String sex; //性别
        private Long birthDate;
        private String idCard; //身份证号
        private String relation; //关系
        private String relationView; // 关系符号
        private String defaultFlag; //置顶（0：不置顶；1：置顶）
        private String ageView;
        private String birthState;
        private String drinkHistoryLabels; //饮酒史(存与后台交互的数据 labels)
        private String drugAllergyComments; //药物过敏(填写内容的时候保存数据)
        private String drugAllergyLabels; //药物过敏(存与后台交互的数据 labels)
        private String familyDisHisComment; //家族史(填写内容的时候保存数据)
        private String familyDisHisLabels; //家族史(存与后台交互的数据 labels)
        private String foodAllergyComments; //食物过敏过敏(填写内容的时候保存数据)
        private String foodAllergyLabels; //食物过敏过敏(存与后台交互的数据 labels)
        private String height;
        private String lifeHabitComment; //生活习惯(填写内容的时候保存数据)
        private String lifeHabitLabels; //生活习惯(存与后台交互的数据 labels)
        private String marriageState; //婚姻状况
        private String operateInjureComment; //手术/外伤史(填写内容的时候保存数据)
        private String operateInjureLabels; //手术/外伤史(存与后台交互的数据 labels)
        /**
         * Named Commons here, but build passes it into the constructor's previousHistoryComments
         * position.
         */
        private String previousHistoryCommons; //既往史(填写内容的时候保存数据)
        private String previousHistoryLabels; //既往史(存与后台交互的数据 labels)
        private String smokeHistoryLabels; //吸烟史(存与后台交互的数据 labels)
        private String weight;
        private String vipCode; //会员码
        private String provinceCode; //省Code
        private String cityCode; //市Code
        private String provinceName;
        private String cityName; //市名
        /**
         * Stays null unless setReportToDoctor is called, because that setter takes a primitive
         * boolean. build then passes null through, and the record's isReportToDoctor reports
         * false.
         */
        private Boolean isReportToDoctor; // 是否报告给医生
        private String ifGuardian;
        private String guardianIdCard; //监护人身份证信息
        private String guardianName; //监护人姓名信息

        public Builder () {

        }

        /**
         * Passes values positionally into the 38-parameter constructor, where most parameters are
         * Strings. Swapping two of them still compiles, so the argument order must track the
         * constructor's parameter list exactly. vipCode is not among the parameters and is applied
         * afterwards.
         */
        public PatientRecord build() {
            PatientRecord record = new PatientRecord(id, archiveId, assistCode, name, sex, birthDate, idCard, relation,
                relationView, defaultFlag, ageView, birthState, drinkHistoryLabels, drugAllergyComments,
                drugAllergyLabels, familyDisHisComment, familyDisHisLabels, foodAllergyComments,
                foodAllergyLabels, height, lifeHabitComment, lifeHabitLabels, marriageState, operateInjureComment,
                operateInjureLabels, platform, previousHistoryCommons, previousHistoryLabels,
                smokeHistoryLabels, weight, provinceCode, cityCode, provinceName, cityName,
                isReportToDoctor, ifGuardian, guardianIdCard, guardianName);
            record.setVipCode(vipCode);
            return record;
        }

        public PatientRecord.Builder setAgeView(String ageView) {
            this.ageView = ageView;
            return this;
        }

        public PatientRecord.Builder setArchiveId(String archiveId) {
            this.archiveId = archiveId;
            return this;
        }

        public PatientRecord.Builder setAssistCode(String assistCode) {
            this.assistCode = assistCode;
            return this;
        }

        public PatientRecord.Builder setBirthDate(Long birthDate) {
            this.birthDate = birthDate;
            return this;
        }

        public PatientRecord.Builder setBirthState(String birthState) {
            this.birthState = birthState;
            return this;
        }

        public PatientRecord.Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public PatientRecord.Builder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public PatientRecord.Builder setDefaultFlag(String defaultFlag) {
            this.defaultFlag = defaultFlag;
            return this;
        }

        public PatientRecord.Builder setDrinkHistoryLabels(String drinkHistoryLabels) {
            this.drinkHistoryLabels = drinkHistoryLabels;
            return this;
        }

        public PatientRecord.Builder setDrugAllergyComments(String drugAllergyComments) {
            this.drugAllergyComments = drugAllergyComments;
            return this;
        }

        public PatientRecord.Builder setDrugAllergyLabels(String drugAllergyLabels) {
            this.drugAllergyLabels = drugAllergyLabels;
            return this;
        }

        public PatientRecord.Builder setFamilyDisHisComment(String familyDisHisComment) {
            this.familyDisHisComment = familyDisHisComment;
            return this;
        }

        public PatientRecord.Builder setFamilyDisHisLabels(String familyDisHisLabels) {
            this.familyDisHisLabels = familyDisHisLabels;
            return this;
        }

        public PatientRecord.Builder setFoodAllergyComments(String foodAllergyComments) {
            this.foodAllergyComments = foodAllergyComments;
            return this;
        }

        public PatientRecord.Builder setFoodAllergyLabels(String foodAllergyLabels) {
            this.foodAllergyLabels = foodAllergyLabels;
            return this;
        }

        public PatientRecord.Builder setGuardianIdCard(String guardianIdCard) {
            this.guardianIdCard = guardianIdCard;
            return this;
        }

        public PatientRecord.Builder setGuardianName(String guardianName) {
            this.guardianName = guardianName;
            return this;
        }


        public PatientRecord.Builder setHeight(String height) {
            this.height = height;
            return this;
        }

        public PatientRecord.Builder setId(String id) {
            this.id = id;
            return this;
        }

        public PatientRecord.Builder setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        public PatientRecord.Builder setIfGuardian(String ifGuardian) {
            this.ifGuardian = ifGuardian;
            return this;
        }

        public PatientRecord.Builder setLifeHabitComment(String lifeHabitComment) {
            this.lifeHabitComment = lifeHabitComment;
            return this;
        }

        public PatientRecord.Builder setLifeHabitLabels(String lifeHabitLabels) {
            this.lifeHabitLabels = lifeHabitLabels;
            return this;
        }

        public PatientRecord.Builder setMarriageState(String marriageState) {
            this.marriageState = marriageState;
            return this;
        }

        public PatientRecord.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public PatientRecord.Builder setOperateInjureComment(String operateInjureComment) {
            this.operateInjureComment = operateInjureComment;
            return this;
        }

        public PatientRecord.Builder setOperateInjureLabels(String operateInjureLabels) {
            this.operateInjureLabels = operateInjureLabels;
            return this;
        }

        public PatientRecord.Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public PatientRecord.Builder setPreviousHistoryCommons(String previousHistoryCommons) {
            this.previousHistoryCommons = previousHistoryCommons;
            return this;
        }

        public PatientRecord.Builder setPreviousHistoryLabels(String previousHistoryLabels) {
            this.previousHistoryLabels = previousHistoryLabels;
            return this;
        }

        public PatientRecord.Builder setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public PatientRecord.Builder setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public PatientRecord.Builder setRelation(String relation) {
            this.relation = relation;
            return this;
        }

        public PatientRecord.Builder setRelationView(String relationView) {
            this.relationView = relationView;
            return this;
        }

        /**
         * Primitive parameter: once this is called, the builder holds true or false and cannot
         * return to null.
         */
        public PatientRecord.Builder setReportToDoctor (boolean reportToDoctor) {
            isReportToDoctor = reportToDoctor;
            return this;
        }

        public PatientRecord.Builder setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public PatientRecord.Builder setSmokeHistoryLabels(String smokeHistoryLabels) {
            this.smokeHistoryLabels = smokeHistoryLabels;
            return this;
        }

        /**
         * Kept outside the constructor arguments; build applies it through the record's own
         * setVipCode after construction.
         */
        public PatientRecord.Builder setVipCode(String vipCode) {
            this.vipCode = vipCode;
            return this;
        }

        public PatientRecord.Builder setWeight(String weight) {
            this.weight = weight;
            return this;
        }
    }
}
