/*
 * Adds to the archiveId and status kept by DiseaseScaleAnswerBase the details of one scale answer:
 * the person who answered, the scale's name, a finishing text and a total score. Its methods only
 * read and write fields; no score is computed here.
 */
package com.ralvonia.medicalinterrogation.entity;

public class DiseaseScaleAnswer extends DiseaseScaleAnswerBase {
    /**
     * sex and totalScore are primitives, so an instance never given them reports 0 for each rather
     * than null.
     */
    private int sex;
    private String scaleAnswerId;
    private String customerName;
    /**
     * Age is held as text, not as a number.
     */
    private String ageStr;
    private String scaleName;
    private String finishText;
    private int totalScore;

    public String getAgeStr() {
        return ageStr;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getFinishText() {
        return finishText;
    }

    public String getScaleAnswerId() {
        return scaleAnswerId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public int getSex() {
        return sex;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public void setScaleAnswerId(String scaleAnswerId) {
        this.scaleAnswerId = scaleAnswerId;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
