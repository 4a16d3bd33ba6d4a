/*
 * A plain data holder for one ask record: ids, ask type, pay type, patient and doctor tips,
 * remaining time, source, submit and flag state, and a business sub-code. It does no checking, so
 * any value set is stored as given. The static constants are named values whose names pair them
 * with askType and bizSubCode; the class never checks fields against them.
 */
package com.ralvonia.obnolix.net.entity;

public class JKIMLatestInterrogation {


  public static final String BIZ_SUB_CODE_HUANGPU_VIP = "vipHuangPu";
  public static final String BIZ_SUB_CODE_JINGTAI_SMI = "jingtaiSMI";
  public static final String BIZ_SUB_CODE_TUMUSHUKE_SMI = "tumushukeSMI";
  public static final String BIZ_SUB_CODE_SUPPORT_XINJIANG = "supportXinjiang";

  /**
   * Integer codes 1 to 3; an unset askType is 0, which matches none of them.
   */
  public static final int ASK_TYPE_PIC = 1;
  public static final int ASK_TYPE_VISIT = 2;
  public static final int ASK_TYPE_ROUND = 3;//巡诊

  /**
   * These two are boxed, so they read as null until set, unlike the int fields that default to 0;
   * unboxing a null getter result into an int throws NullPointerException.
   */
  private Integer conStatus;
  private Integer isVisit;

  private int askId;
  private int askType;
  private int patientPayType;
  private String patientTip;
  private String doctorTip;
  private int remainAskTime;
  private int sourceType;
  /**
   * Read through isSubmit() and written through setSubmit(); defaults to false.
   */
  private boolean isSubmit;
  private String bizSubCode;
  private boolean smiFlag;

  public int getAskId() {
    return askId;
  }

  public int getAskType() {
    return askType;
  }

  public int getSourceType() {
    return sourceType;
  }

  public String getBizSubCode() {
    return bizSubCode;
  }

  public int getPatientPayType() {
    return patientPayType;
  }

  public String getPatientTip() {
    return patientTip;
  }

  public String getDoctorTip() {
    return doctorTip;
  }

  public int getRemainAskTime() {
    return remainAskTime;
  }

  public boolean isSubmit() {
    return isSubmit;
  }

  public Integer getConStatus() {
    return conStatus;
  }

  public Integer getIsVisit() {
    return isVisit;
  }

  public void setDoctorTip(String doctorTip) {
    this.doctorTip = doctorTip;
  }

  public void setPatientTip(String patientTip) {
    this.patientTip = patientTip;
  }

  public void setAskType(int askType) {
    this.askType = askType;
  }

  public void setBizSubCode(String bizSubCode) {
    this.bizSubCode = bizSubCode;
  }


  public void setAskId(int askId) {
    this.askId = askId;
  }

  public void setConStatus(Integer conStatus) {
    this.conStatus = conStatus;
  }

  public void setIsVisit(Integer isVisit) {
    this.isVisit = isVisit;
  }

  public void setPatientPayType(int patientPayType) {
    this.patientPayType = patientPayType;
  }

  public void setRemainAskTime(int remainAskTime) {
    this.remainAskTime = remainAskTime;
  }

  public void setSubmit(boolean submit) {
    isSubmit = submit;
  }

  public boolean isSmiFlag() {
    return smiFlag;
  }

  public void setSmiFlag(boolean smiFlag) {
    this.smiFlag = smiFlag;
  }

  public void setSourceType(int sourceType) {
    this.sourceType = sourceType;
  }
}
