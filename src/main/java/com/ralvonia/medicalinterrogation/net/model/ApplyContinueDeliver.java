/*
 * Carries the data for a prescription renewal request: patient details, doctor, diagnosis, memo
 * and a drug list, plus the current account's nickname captured when the object is built. It
 * implements Serializable, so the List and Map instances put into drugList must themselves be
 * serializable for the whole object to serialize.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 处方续签用到的实体类
 */
public class ApplyContinueDeliver implements Serializable {

    private String age;
    private String archiveId;
    private String diagnosis;
    private String doctorId;
    /**
     * Each map holds one drug's string entries; the constructor does not take this, so it stays
     * null until setDrugList is called.
     */
    private List<Map<String, String>> drugList;
    private String memo;
    private String nickName;
    private String patientId;
    private String patientName;
    private String sex;
    private String sourceCode;

    /**
     * Parameter order differs from field order, with several adjacent Strings, so arguments must
     * follow this signature exactly; nickName is not a parameter and is read from the logged-in
     * account instead.
     */
    public ApplyContinueDeliver(String age, String archiveId, String doctorId, String memo, String patientId, String patientName, String sex, String sourceCode, String diagnosis) {
        this.age = age;
        this.archiveId = archiveId;
        this.doctorId = doctorId;
        this.memo = memo;
        this.patientId = patientId;
        this.patientName = patientName;
        this.sex = sex;
        this.sourceCode = sourceCode;
        this.diagnosis = diagnosis;
        // With no user info the nickname becomes an empty string rather than null; otherwise it
        // takes the account's nickname as is.
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo == null) {
            this.nickName = "";
        } else {
            this.nickName = userInfo.getNickname();
        }

    }

    public String getAge() {
        return age;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public List<Map<String, String>> getDrugList() {
        return drugList;
    }

    public String getMemo() {
        return memo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getSex() {
        return sex;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    /**
     * True only when archiveId is neither null nor empty; for example null and "" both give false,
     * while " " gives true because whitespace is not trimmed.
     */
    public boolean isHasArchiveId() {
        if (TextUtils.isEmpty(archiveId)) {
            return false;
        } else {
            return true;
        }
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDrugList(List<Map<String, String>> drugList) {
        this.drugList = drugList;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Overwrites the nickname that the constructor took from the account.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

}
