/*
 * Holds configuration text for buying medicine with a medical insurance card, set through plain
 * setters with no checks. Flags such as onlineDrugPurchase and tumuOnlinePayEnable are strings
 * rather than booleans, so callers compare their text, and each is null until set.
 */
package com.jk.mall.model;

/**
 * 医保卡买药配置信息
 */
public class MedicalInsuranceConfig
{
    /**
     * A compile-time constant, so classes that read it have the value inlined when they are
     * compiled and must be recompiled if it changes. No method of this class uses it.
     */
    public final static String SCHEME = "https:";
    private String budget;// 年度支出预算描述
    /**
     * The field name already starts with "get", so its accessors are getGetMedicalCare and
     * setGetMedicalCare.
     */
    private String getMedicalCare;
    private String medicalCareDescription;
    private String onlineDrugPurchase;// 网上购药支持标志
    private String guide;// 网上购药指南
    private String tumuHospitalAddress;// 线下医院地址
    private String tumuOnlinePayEnable;// 线上支付允许状态
    public MedicalInsuranceConfig()
    {}

    public String getBudget() {
        return budget;
    }

    public String getGetMedicalCare() {
        return getMedicalCare;
    }

    public String getGuide() {
        return guide;
    }

    public String getMedicalCareDescription() {
        return medicalCareDescription;
    }

    public String getOnlineDrugPurchase() {
        return onlineDrugPurchase;
    }

    public String getTumuHospitalAddress() {
        return tumuHospitalAddress;
    }

    public String getTumuOnlinePayEnable() {
        return tumuOnlinePayEnable;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setGetMedicalCare(String getMedicalCare) {
        this.getMedicalCare = getMedicalCare;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setMedicalCareDescription(String medicalCareDescription) {
        this.medicalCareDescription = medicalCareDescription;
    }

    public void setOnlineDrugPurchase(String onlineDrugPurchase) {
        this.onlineDrugPurchase = onlineDrugPurchase;
    }

    public void setTumuHospitalAddress(String tumuHospitalAddress) {
        this.tumuHospitalAddress = tumuHospitalAddress;
    }

    public void setTumuOnlinePayEnable(String tumuOnlinePayEnable) {
        this.tumuOnlinePayEnable = tumuOnlinePayEnable;
    }
}
