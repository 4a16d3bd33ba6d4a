/*
 * Describes one day of a doctor's timetable. It is split into a morning group and an afternoon
 * group, each with a count, type, fee and schedule id, plus day-level totals and extra date and
 * week text. Every field is a String with a plain accessor, and nothing is validated or derived.
 * The class also supplies shared String constants for the half-day flags and the duty type codes.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class DoctorPlanModel {
    /**
     * Kept as Strings like every field here, so any comparison with these constants must use
     * equals, not ==.
     */
    public static final String AM_TIME_FLAG = "AM";
    public static final String PM_TIME_FLAG = "PM";
    /**
     * Duty codes are Strings. Comparing them with amDutyType, pmDutyType or dutyTotalType
     * therefore needs equals, since == compares references.
     */
    public static final String TYPE_DUTY = "1";//出诊
    public static final String TYPE_NO_DUTY = "2";//停诊
    public static final String TYPE_OUT_DUTY = "3";//额外出诊

    /**
     * The four am fields form one group, mirrored by the four pm fields below. No setter checks
     * one group against the other.
     */
    private String amDutyNum;
    private String amDutyType;
    private String amFee;
    private String amScheduleId;
    private String dateNum;
    private String dateWeek;
    /**
     * Day totals are stored on their own, not computed from the am and pm values, so changing one
     * half through its setter leaves these totals as they were.
     */
    private String dutyTotalNum;
    private String dutyTotalType;
    private String extraRegDate;
    private String extraWeek;
    private String pmDutyNum;
    private String pmDutyType;
    private String pmFee;
    private String pmScheduleId;

    public String getAmDutyNum() {
        return amDutyNum;
    }

    public String getAmDutyType() {
        return amDutyType;
    }

    public String getAmFee() {
        return amFee;
    }

    public String getAmScheduleId() {
        return amScheduleId;
    }

    public String getDateNum() {
        return dateNum;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public String getDutyTotalNum() {
        return dutyTotalNum;
    }

    public String getDutyTotalType() {
        return dutyTotalType;
    }

    public String getExtraRegDate() {
        return extraRegDate;
    }

    public String getExtraWeek() {
        return extraWeek;
    }

    public String getPmDutyNum() {
        return pmDutyNum;
    }

    public String getPmDutyType() {
        return pmDutyType;
    }

    public String getPmFee() {
        return pmFee;
    }

    public String getPmScheduleId() {
        return pmScheduleId;
    }

    public void setAmDutyNum(String amDutyNum) {
        this.amDutyNum = amDutyNum;
    }

    public void setAmDutyType(String amDutyType) {
        this.amDutyType = amDutyType;
    }

    public void setAmFee(String amFee) {
        this.amFee = amFee;
    }

    public void setAmScheduleId(String amScheduleId) {
        this.amScheduleId = amScheduleId;
    }

    public void setDateNum(String dateNum) {
        this.dateNum = dateNum;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public void setDutyTotalNum(String dutyTotalNum) {
        this.dutyTotalNum = dutyTotalNum;
    }

    public void setDutyTotalType(String dutyTotalType) {
        this.dutyTotalType = dutyTotalType;
    }

    public void setExtraRegDate(String extraRegDate) {
        this.extraRegDate = extraRegDate;
    }

    public void setExtraWeek(String extraWeek) {
        this.extraWeek = extraWeek;
    }

    public void setPmDutyNum(String pmDutyNum) {
        this.pmDutyNum = pmDutyNum;
    }

    public void setPmDutyType(String pmDutyType) {
        this.pmDutyType = pmDutyType;
    }

    public void setPmFee(String pmFee) {
        this.pmFee = pmFee;
    }

    public void setPmScheduleId(String pmScheduleId) {
        this.pmScheduleId = pmScheduleId;
    }
}
