/*
 * Carries a consultation participant's profile and question for fastjson, where the user's role
 * travels as the string code "1" for doctor or "2" for patient. The role is stored as the Role
 * enum and converted at the JSON boundary by the isDoctor getter and the setDoctor setter, which
 * share the JSON key isDoctor. The nested PatientArchive wraps an archive id: the full constructor
 * fills it from patientArchiveID, while the no-arg constructor leaves it null until it is set.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class AbcUserInfo {
    private String age;
    private String askId;
    private String avatar;
    private String departmentName;
    private String hospitalName;
    private ArrayList<String> images;
    private String nickName;
    private PatientArchive patientArchive;
    private String patientArchiveID;
    private String question;
    /**
     * Holds a Role rather than a boolean, and stays null until setDoctor, the full constructor or
     * deserialization assigns it.
     */
    private Role isDoctor;
    private String sex;
    private String userId;
    private String doctorTitle;

    public AbcUserInfo() {
    }

    public String getAge() {
        return this.age;
    }

    public String getAskId() {
        return this.askId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getDoctorTitle() {
        return this.doctorTitle;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public ArrayList<String> getImages() {
        return this.images;
    }

    public String getNickName() {
        return this.nickName;
    }

    public PatientArchive getPatientArchive() {
        return this.patientArchive;
    }

    public String getPatientArchiveID() {
        return this.patientArchiveID;
    }

    public String getQuestion() {
        return this.question;
    }

    /**
     * Returns the enum itself, while isDoctor() returns its string code; for example DOCTOR gives
     * "1".
     */
    public Role getRole() {
        return this.isDoctor;
    }

    @JSONField(name = "isDoctor")
    public String isDoctor() {
        return this.isDoctor.getValue();
    }

    public String getSex() {
        return this.sex;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Reads the isDoctor JSON value and maps it through Role.setValue, so "1" becomes DOCTOR and
     * any other value, including null, becomes PATIENT.
     */
    @JSONField(name = "isDoctor")
    public void setDoctor(String showDoctor) {
        isDoctor = Role.setValue(showDoctor);
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPatientArchive(PatientArchive patientArchive) {
        this.patientArchive = patientArchive;
    }

    public void setPatientArchiveID(String patientArchiveID) {
        this.patientArchiveID = patientArchiveID;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a complete record and derives patientArchive from patientArchiveID; a later call to
     * either setter changes that one value without updating the other.
     */
    public AbcUserInfo(String userId, String avatar, String nickName, String sex, String age, Role isDoctor, ArrayList<String> images, String question, String patientArchiveID,
                       String askId, String hospitalName, String doctorTitle, String departmentName) {
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.sex = sex;
        this.age = age;
        this.isDoctor = isDoctor;
        this.images = images;
        this.question = question;
        this.patientArchiveID = patientArchiveID;
        this.askId = askId;
        this.hospitalName = hospitalName;
        this.doctorTitle = doctorTitle;
        this.departmentName = departmentName;
        patientArchive = new PatientArchive(patientArchiveID);
    }

    public enum Role {

        PATIENT("2"),
        DOCTOR("1");

        private String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Looks for the constant whose code equals value using TextUtils.equals. No constant has a
         * null code, so null, "" or "3" all fall through to PATIENT, while "2" and "1" match
         * directly.
         */
        public static Role setValue(String value) {
            for (Role role : Role.class.getEnumConstants()) {
                if (TextUtils.equals(value, role.getValue())) {
                    return role;
                }
            }
            return PATIENT;
        }
    }

    /**
     * Wrapper that makes the archive id nest as an object under patientArchive in JSON, rather
     * than appearing as a bare string.
     */
    public static class PatientArchive {
        private String archiveId;

        public PatientArchive() {
        }

        public String getArchiveId() {
            return this.archiveId;
        }

        public void setArchiveId(String archiveId) {
            this.archiveId = archiveId;
        }

        public PatientArchive(String archiveId) {
            this.archiveId = archiveId;
        }
    }

}
