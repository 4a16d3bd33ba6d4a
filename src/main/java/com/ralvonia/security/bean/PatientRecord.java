/*
 * Holds one patient's profile as a mutable bean: identity fields, sex, birth date, ID card,
 * relation, and medical history kept as label, comment and view strings. A record can be filled in
 * three ways: by the 30-argument constructor, by the nested Builder (which feeds that constructor
 * and then sets vipCode), or field by field through the setters. Records cross Android component
 * boundaries through writeToParcel and the Parcel constructor, and these two must handle the same
 * fields in the same order. equals and hashCode depend on id alone. Small helpers turn the string
 * flags defaultFlag, authenticationFlag and sex into booleans or a Sex value.
 */
package com.ralvonia.security.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvonia.core.account.entity.Sex;

/**
 * 对应的就诊人基本信息
 */
public class PatientRecord implements Parcelable {

    public static final String PATIENT_INFO = "PATIENT_INFO";

    private String id;
    private String archiveId;
    private String assistCode;
    private String name;
    /**
     * Kept as a numeric string. getSexEnum parses it with Integer.valueOf, and an empty or null
     * value counts as MALE there.
     */
    private String sex;
    /**
     * Boxed so it can be null. isPerfect treats both null and 0L as missing, and the parcel code
     * writes a presence byte before it.
     */
    private Long birthDate;
    private String idCard;
    private String relation;
    private String relationView;
    private String defaultFlag;
    private String ageView;
    private String birthState;
    private String drinkHistoryLabels;
    /**
     * This and the other *View fields (all except relationView and ageView), together with vipCode
     * and authenticationFlag, have no parameter in the 30-argument constructor. They are filled
     * only through setters or the Parcel constructor.
     */
    private String drinkHistoryView;
    private String drugAllergyComments;
    private String drugAllergyLabels;
    private String drugAllergyView;
    private String familyDisHisComment;
    private String familyDisHisLabels;
    private String familyDisHisView;
    private String foodAllergyComments;
    private String foodAllergyLabels;
    private String foodAllergyView;
    /**
     * Height and weight are plain strings. This class never parses them or checks their units or
     * ranges.
     */
    private String height;
    private String lifeHabitComment;
    private String lifeHabitLabels;
    private String lifeHabitView;
    private String marriageState;
    private String marriageView;
    private String operateInjureComment;
    private String operateInjureLabels;
    private String operateInjureView;
    /**
     * The no-argument constructor keeps this "android" default. The 30-argument constructor and
     * the Parcel constructor both overwrite it with whatever they are given, including null.
     */
    private String platform = "android";
    private String previousHistoryComments;
    private String previousHistoryLabels;
    private String previousHistoryView;
    private String smokeHistoryLabels;
    private String smokeHistoryView;
    private String weight;
    private String vipCode; //vip码
    private String authenticationFlag;  //实名标识 为"1"时不可编辑

    /**
     * Leaves every field null except platform, which keeps its "android" default.
     */
    public PatientRecord() {
    }

    /**
     * Takes 30 of the 41 instance fields, in the same order as their declarations. The nine *View
     * fields other than relationView and ageView, plus vipCode and authenticationFlag, stay null
     * afterwards.
     */
    public PatientRecord(String id, String archiveId, String assistCode, String name, String sex,
                         Long birthDate, String idCard, String relation, String relationView,
                         String defaultFlag, String ageView, String birthState,
                         String drinkHistoryLabels, String drugAllergyComments, String drugAllergyLabels,
                         String familyDisHisComment, String familyDisHisLabels, String foodAllergyComments,
                         String foodAllergyLabels, String height, String lifeHabitComment,
                         String lifeHabitLabels, String marriageState, String operateInjureComment,
                         String operateInjureLabels, String platform, String previousHistoryComments,
                         String previousHistoryLabels, String smokeHistoryLabels, String weight) {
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
        // Replaces the "android" initializer unconditionally, so passing null here leaves platform
        // null.
        this.platform = platform;
        this.previousHistoryComments = previousHistoryComments;
        this.previousHistoryLabels = previousHistoryLabels;
        this.smokeHistoryLabels = smokeHistoryLabels;
        this.weight = weight;
    }

    /**
     * 是否是默认就诊人
     */
    public boolean defaultPatient() {
        // TextUtils.equals is null-safe. A null flag, or any value other than exactly "1" (for
        // example "0" or " 1"), gives false.
        return TextUtils.equals(defaultFlag, "1");
    }


    /**
     * Tells fastjson not to emit this getter as a sexEnum property, so serialized JSON carries
     * only the raw sex string.
     */
    @JSONField(serialize = false)
    public Sex getSexEnum() {
        // An empty or null sex falls back to Sex.MALE. Otherwise the text is parsed with
        // Integer.valueOf, so "2" becomes 2 and is handed to Sex.setBjValue, while non-numeric
        // text such as "M" throws NumberFormatException.
        return TextUtils.isEmpty(sex) ? Sex.MALE : Sex.setBjValue(Integer.valueOf(sex));
    }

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

    public String getHeight() {
        return height;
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

    public String getRelation() {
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

    public String getVipCode() {
        return vipCode;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * 是否可以编辑：实名标识为"1"时不可编辑
     */
    public boolean isEditEnable() {
        // Only the exact string "1" locks editing. A null flag returns true, and so does "0". Null
        // is the case for every record made by Builder.build, which never sets this flag.
        return !TextUtils.equals("1", authenticationFlag);
    }

    /**
     * 是否完整
     */
    public boolean isPerfect() {
        // All four checks must pass. For example, name "A", sex "1" and birthDate 0L returns
        // false, because zero is treated the same as an unset birth date.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(sex) && birthDate != null && birthDate != 0L;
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

    /**
     * Setting "1" here makes isEditEnable return false.
     */
    public void setAuthenticationFlag(String authenticationFlag) {
        this.authenticationFlag = authenticationFlag;
    }

    /**
     * Accepts null. isPerfect reports a null birth date as incomplete, and writeToParcel writes
     * only a zero marker byte for it.
     */
    public void setBirthDate(Long birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthState(String birthState) {
        this.birthState = birthState;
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

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * id drives equals and hashCode, so changing it while the record is a HashMap key or sits in a
     * HashSet makes it unfindable there.
     */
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

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRelationView(String relationView) {
        this.relationView = relationView;
    }

    /**
     * Not validated here. A non-numeric value is stored but makes getSexEnum throw later.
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

    @Override
    public int hashCode() {
        // Uses only id, matching equals. Every record with a null id hashes to 0.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof PatientRecord)) {
            return false;
        } else {
            PatientRecord record = (PatientRecord) obj;
            // Two records with the same id are equal even if every other field differs. Two
            // records that both have a null id are also equal.
            return this.id != null ? this.id.equals(record.id) : record.id == null;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor reads in exactly this
        // sequence, so adding, dropping or reordering a write without the matching read shifts
        // every later field.
        dest.writeString(this.id);
        dest.writeString(this.archiveId);
        dest.writeString(this.assistCode);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        // Parcel has no nullable long, so a marker byte comes first. A null birth date writes only
        // 0; a value such as 5L writes 1 and then the long. The reader reads the long only after
        // it sees a non-zero byte.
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
        // platform is written as it currently stands, so a null set through the constructor or
        // setter survives the round trip and does not revert to "android".
        dest.writeString(this.platform);
        dest.writeString(this.previousHistoryComments);
        dest.writeString(this.previousHistoryLabels);
        dest.writeString(this.previousHistoryView);
        dest.writeString(this.smokeHistoryLabels);
        dest.writeString(this.smokeHistoryView);
        dest.writeString(this.weight);
        // vipCode and authenticationFlag come last here, and the Parcel constructor must read them
        // last as well.
        dest.writeString(this.vipCode);
        dest.writeString(this.authenticationFlag);
    }

    /**
     * Mirrors writeToParcel field for field. The platform field initializer runs first but is then
     * replaced by the value read from the parcel.
     */
    public PatientRecord(Parcel in) {
        this.id = in.readString();
        this.archiveId = in.readString();
        this.assistCode = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        // Reads the presence byte written for birthDate. Only a non-zero byte means a long
        // follows.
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
    }

    /**
     * Required by Parcelable so records can be rebuilt from a Parcel. createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<PatientRecord> CREATOR = new Creator<PatientRecord>() {
        @Override
        public PatientRecord createFromParcel(Parcel source) {
            return new PatientRecord(source);
        }

        @Override
        public PatientRecord[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as the Creator contract
            // expects.
            return new PatientRecord[size];
        }
    };

    /**
     * Collects the constructor's 30 values through chained setters, each of which returns the
     * builder. build passes them to the constructor positionally and then sets vipCode. There is
     * no setter for authenticationFlag or for the nine *View fields other than relationView and
     * ageView, so built records leave those null.
     */
    public static class Builder {
        private String id;
        private String archiveId;
        private String assistCode;
        private String name;
        private String sex;
        private Long birthDate;
        private String idCard;
        private String relation;
        private String relationView;
        private String defaultFlag;
        private String ageView;
        private String birthState;
        private String drinkHistoryLabels;
        private String drugAllergyComments;
        private String drugAllergyLabels;
        private String familyDisHisComment;
        private String familyDisHisLabels;
        private String foodAllergyComments;
        private String foodAllergyLabels;
        private String height;
        private String lifeHabitComment;
        private String lifeHabitLabels;
        private String marriageState;
        private String operateInjureComment;
        private String operateInjureLabels;
        /**
         * Same "android" default as the outer class, so build passes it through unless setPlatform
         * overrides it.
         */
        private String platform = "android";
        /**
         * build passes this into the constructor's previousHistoryComments slot.
         * setPreviousHistoryCommons is therefore how a built record gets its previous-history
         * comments.
         */
        private String previousHistoryCommons;
        private String previousHistoryLabels;
        private String smokeHistoryLabels;
        private String weight;
        private String vipCode;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setArchiveId(String archiveId) {
            this.archiveId = archiveId;
            return this;
        }

        public Builder setAssistCode(String assistCode) {
            this.assistCode = assistCode;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSex(String sex) {
            this.sex = sex;
            return this;
        }

        public Builder setBirthDate(Long birthDate) {
            this.birthDate = birthDate;
            return this;
        }

        public Builder setIdCard(String idCard) {
            this.idCard = idCard;
            return this;
        }

        public Builder setRelation(String relation) {
            this.relation = relation;
            return this;
        }

        public Builder setRelationView(String relationView) {
            this.relationView = relationView;
            return this;
        }

        public Builder setDefaultFlag(String defaultFlag) {
            this.defaultFlag = defaultFlag;
            return this;
        }

        public Builder setAgeView(String ageView) {
            this.ageView = ageView;
            return this;
        }

        public Builder setBirthState(String birthState) {
            this.birthState = birthState;
            return this;
        }

        public Builder setDrinkHistoryLabels(String drinkHistoryLabels) {
            this.drinkHistoryLabels = drinkHistoryLabels;
            return this;
        }

        public Builder setDrugAllergyComments(String drugAllergyComments) {
            this.drugAllergyComments = drugAllergyComments;
            return this;
        }

        public Builder setDrugAllergyLabels(String drugAllergyLabels) {
            this.drugAllergyLabels = drugAllergyLabels;
            return this;
        }

        public Builder setFamilyDisHisComment(String familyDisHisComment) {
            this.familyDisHisComment = familyDisHisComment;
            return this;
        }

        public Builder setFamilyDisHisLabels(String familyDisHisLabels) {
            this.familyDisHisLabels = familyDisHisLabels;
            return this;
        }

        public Builder setFoodAllergyComments(String foodAllergyComments) {
            this.foodAllergyComments = foodAllergyComments;
            return this;
        }

        public Builder setFoodAllergyLabels(String foodAllergyLabels) {
            this.foodAllergyLabels = foodAllergyLabels;
            return this;
        }

        public Builder setHeight(String height) {
            this.height = height;
            return this;
        }

        public Builder setLifeHabitComment(String lifeHabitComment) {
            this.lifeHabitComment = lifeHabitComment;
            return this;
        }

        public Builder setLifeHabitLabels(String lifeHabitLabels) {
            this.lifeHabitLabels = lifeHabitLabels;
            return this;
        }

        public Builder setMarriageState(String marriageState) {
            this.marriageState = marriageState;
            return this;
        }

        public Builder setOperateInjureComment(String operateInjureComment) {
            this.operateInjureComment = operateInjureComment;
            return this;
        }

        public Builder setOperateInjureLabels(String operateInjureLabels) {
            this.operateInjureLabels = operateInjureLabels;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setPreviousHistoryCommons(String previousHistoryCommons) {
            this.previousHistoryCommons = previousHistoryCommons;
            return this;
        }

        public Builder setPreviousHistoryLabels(String previousHistoryLabels) {
            this.previousHistoryLabels = previousHistoryLabels;
            return this;
        }

        public Builder setSmokeHistoryLabels(String smokeHistoryLabels) {
            this.smokeHistoryLabels = smokeHistoryLabels;
            return this;
        }

        public Builder setWeight(String weight) {
            this.weight = weight;
            return this;
        }

        public Builder setVipCode(String vipCode) {
            this.vipCode = vipCode;
            return this;
        }

        public PatientRecord build() {
            // Arguments are positional and all are Strings except birthDate, so swapping two of
            // them still compiles. Keep this list in step with the constructor's parameter order.
            PatientRecord record = new PatientRecord(id, archiveId, assistCode, name, sex, birthDate, idCard, relation,
                    relationView, defaultFlag, ageView, birthState, drinkHistoryLabels,
                    drugAllergyComments, drugAllergyLabels, familyDisHisComment, familyDisHisLabels, foodAllergyComments,
                    foodAllergyLabels, height, lifeHabitComment, lifeHabitLabels, marriageState,
                    operateInjureComment, operateInjureLabels, platform, previousHistoryCommons,
                    previousHistoryLabels, smokeHistoryLabels, weight);
            // vipCode has no constructor parameter, so it is applied after construction.
            record.setVipCode(vipCode);
            return record;
        }
    }
}
