/*
 * Builds the request body for submitting a consultation question, taking the asker's head image
 * and nickname from the signed-in account. Three constructors serve different paths: a follow-up
 * on an earlier question given by sourceAskId, a full new question for a chosen doctor, and an
 * empty one for filling through setters. Defaults keep roleType at 2, askType at 1 and bizSubCode
 * at an empty string. Both the setter and the full constructor turn a null bizSubCode into empty,
 * so that field never holds null.
 */
package com.ralvonia.medicalinterrogation.entity;

import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountService;

import java.util.ArrayList;
import java.util.List;

public class MiSubmitQuestion {
    private String patientId;
    /**
     * Sent as 2 unless setRoleType changes it; no constructor sets it.
     */
    private int roleType = 2;
    private String patientName;
    private String archiveId;
    private String sex;
    private String age;
    private String idCard;
    private String askCtx;
    /**
     * Defaults to 1; only the full constructor and setAskType change it.
     */
    private int askType = 1;
    private String headImg;
    private List<String> images;
    private String nickName;
    private String sourceAskId;
    /**
     * Primitive, so the follow-up and empty constructors leave it at 0.
     */
    private int doctorId;
    private int isXinjiang;
    private String bizSubCode = "";
    private List<String> medicalHistoryList;

    public String getAge() {
        return age;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getAskCtx() {
        return askCtx;
    }

    public int getAskType() {
        return askType;
    }

    public String getBizSubCode() {
        return bizSubCode;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIdCard() {
        return idCard;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsXinjiang() {
        return isXinjiang;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty ArrayList that is kept in the
     * field, so items a caller adds to the returned list stay part of this request.
     */
    public List<String> getMedicalHistoryList() {
        if (medicalHistoryList == null)
            medicalHistoryList = new ArrayList<>();
        return medicalHistoryList;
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

    public int getRoleType() {
        return roleType;
    }

    public String getSex() {
        return sex;
    }

    public String getSourceAskId() {
        return sourceAskId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAskCtx(String askCtx) {
        this.askCtx = askCtx;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setBizSubCode(String bizSubCode) {
        if (bizSubCode == null)
            bizSubCode = "";
        this.bizSubCode = bizSubCode;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsXinjiang(int isXinjiang) {
        this.isXinjiang = isXinjiang;
    }

    public void setMedicalHistoryList(List<String> medicalHistoryList) {
        this.medicalHistoryList = medicalHistoryList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSourceAskId(String sourceAskId) {
        this.sourceAskId = sourceAskId;
    }

    /**
     * For a follow-up on an earlier question: copies face and nickname only when an account user
     * exists, and leaves patient, doctor and question content unset, so doctorId stays 0 and
     * askType stays 1 unless set afterward.
     */
    public MiSubmitQuestion(String sourceAskId, int isXinjiang) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null) {
            this.headImg = userInfo.getFace();
            this.nickName = userInfo.getNickname();
        }
        this.sourceAskId = sourceAskId;
        this.isXinjiang = isXinjiang;
    }

    public MiSubmitQuestion(
            int doctorId,
            String patientName,
            String archiveId,
            String sex,
            String age,
            String idCard,
            String askCtx,
            List<String> images,
            int isXinjiang,
            String bizSubCode,
            List<String> medicalHistoryList, int askType) {
        // Reads the user id, face and nickname straight from the account, so a signed-in user is a
        // precondition of this constructor.
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        this.doctorId = doctorId;
        this.patientId = userInfo.getUserid();
        this.patientName = patientName;
        this.archiveId = archiveId;
        this.sex = sex;
        this.age = age;
        this.idCard = idCard;
        this.askCtx = askCtx;
        this.headImg = userInfo.getFace();
        this.images = images;
        this.isXinjiang = isXinjiang;
        this.nickName = userInfo.getNickname();
        // Turns null into empty, as setBizSubCode does, so the field never holds null.
        if(bizSubCode==null)bizSubCode="";
        this.bizSubCode = bizSubCode;
        this.medicalHistoryList = medicalHistoryList;
        this.askType = askType;
    }

    /**
     * Leaves every field at its declared default, to be filled through setters.
     */
    public MiSubmitQuestion() {

    }
}
