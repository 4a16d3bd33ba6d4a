/*
 * Holds one doctor recommendation as nine strings and defines equality over seven of them. equals
 * and hashCode both cover headImg, realName, departmentName, doctorTitle, skill, hospitalName and
 * userId. They leave out askCount and goodAppraiseRate, so two records that differ only in those
 * two values are treated as the same doctor.
 */
package com.ralvonia.domain;

import android.text.TextUtils;

import java.util.Objects;

public class RecommendDoctor {
    /**
     * Kept as a string rather than a number, and excluded from equality along with
     * goodAppraiseRate.
     */
    private String askCount;
    private String departmentName;
    private String doctorTitle;
    private String goodAppraiseRate;
    private String headImg;
    private String hospitalName;
    private String realName;
    private String skill;
    private String userId;

    @Override
    public boolean equals(Object obj) {
        // The same-reference and null checks come first; any object of another type falls through
        // to false.
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        if (obj instanceof RecommendDoctor) {
            RecommendDoctor other = (RecommendDoctor) obj;
            // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal,
            // so records missing the same fields still match.
            return TextUtils.equals(headImg, other.getHeadImg())
                    && TextUtils.equals(realName, other.getRealName())
                    && TextUtils.equals(departmentName, other.getDepartmentName())
                    && TextUtils.equals(doctorTitle, other.getDoctorTitle())
                    && TextUtils.equals(skill, other.getSkill())
                    && TextUtils.equals(hospitalName, other.getHospitalName())
                    && TextUtils.equals(userId, other.getUserId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash runs over the same seven fields as equals, so equal objects hash alike;
        // null fields are allowed and add 0 to the combination. A field added to equals must be
        // added here as well.
        return Objects.hash(headImg, realName, departmentName, doctorTitle, skill, hospitalName, userId);
    }

    public String getAskCount() {
        return askCount;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getGoodAppraiseRate() {
        return goodAppraiseRate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSkill() {
        return skill;
    }

    public String getUserId() {
        return userId;
    }

    public void setAskCount(String askCount) {
        this.askCount = askCount;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setGoodAppraiseRate(String goodAppraiseRate) {
        this.goodAppraiseRate = goodAppraiseRate;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
