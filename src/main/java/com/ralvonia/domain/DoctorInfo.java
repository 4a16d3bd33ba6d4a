/*
 * Holds one doctor of the legacy ask-a-doctor screens as seven Strings, set and read through plain
 * accessors with no checks, so a field is null until it is set.
 */
package com.ralvonia.domain;

/** A doctor of the legacy "ask a doctor" screens, with the labels shown for them. */
public class DoctorInfo {

    /**
     * The id is text here, unlike the long id of AskDoctorAnswerBeanChind.
     */
    private String id;
    private String name;
    private String handerImgUrl;
    private String desc;
    private String department;
    /**
     * The help count is kept as a String, so nothing here parses it; it holds whatever text the
     * caller sets.
     */
    private String alreadyHelps;
    private String beGoodAtDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHanderImgUrl() {
        return handerImgUrl;
    }

    public void setHanderImgUrl(String handerImgUrl) {
        this.handerImgUrl = handerImgUrl;
    }

    /** The job title. */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAlreadyHelps() {
        return alreadyHelps;
    }

    public void setAlreadyHelps(String alreadyHelps) {
        this.alreadyHelps = alreadyHelps;
    }

    public String getBeGoodAtDesc() {
        return beGoodAtDesc;
    }

    public void setBeGoodAtDesc(String beGoodAtDesc) {
        this.beGoodAtDesc = beGoodAtDesc;
    }
}
