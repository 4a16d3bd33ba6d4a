/*
 * Maps each health-record category to the string code it carries, and setValue turns a code back
 * into its constant, with NULL as the result for codes that no other constant holds.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.text.TextUtils;

public enum AddHealthRecord {
    NULL(""),
    LIFE_STYLE("lifeStyle"),//生活方式
    MARRIAGE_STATE("marriageState"),//婚姻状况
    PREVIOUS_HISTORY("previousHistory"), //习惯性与流行病史
    OPERATE_INJURE("operateInjure"), //手术与外伤史
    FAMILY_DISHIS("familyDisHis"), //家族史
    DRUG_ALLERGY("drugAllergy"), //药物过敏史
    FOOD_ALLERGY("foodAllergy"), //食物过敏史
    DRINK_HISTORY("drinkHistory"), //饮酒史
    SMOKE_HISTORY("smokeHistory"), //吸烟史
    BIRTH_STATE("birthState");//妊娠分娩状况

    private String bizCode;

    AddHealthRecord(String bizCode){
        this.bizCode = bizCode;
    }

    public String getBizCode(){
        return this.bizCode;
    }

    /**
     * Scans the constants in declaration order with TextUtils.equals; for example "drugAllergy"
     * returns DRUG_ALLERGY, "" matches NULL itself, and null or "unknown" match nothing and also
     * fall through to NULL.
     */
    public static AddHealthRecord setValue(String bizCode){
        for(AddHealthRecord record : AddHealthRecord.values()){
            if(TextUtils.equals(record.bizCode,bizCode)){
                return record;
            }
        }
        return NULL;
    }
}
