/*
 * Carries a smaller subset of an uploaded consultation: a description in content, vital signs,
 * other check text, two image lists and a name. The class is a plain bean and does not implement
 * Serializable. The property names other than content match those in PatientUploadedInfo, so
 * values can be copied across accessor by accessor.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class PatientUploadedPartialInformation {
    //患者问诊描述
    private String content;
    /**
     * Vital signs are strings with no parsing or range check. Null and empty values pass through
     * unchanged.
     */
    private String highPressure;
    private String lowPressure;
    private String temperature;
    private String heartRate;
    private String otherCheck;
    /**
     * Both lists are stored and returned by reference. Callers share the same instances this
     * object holds.
     */
    private List<String> checkImages;
    private List<String> prescriptionImages;
    private String name;

    public List<String> getCheckImages() {
        return checkImages;
    }

    public String getContent() {
        return content;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getHighPressure() {
        return highPressure;
    }

    public String getLowPressure() {
        return lowPressure;
    }

    public String getName() {
        return name;
    }

    public String getOtherCheck() {
        return otherCheck;
    }

    public List<String> getPrescriptionImages() {
        return prescriptionImages;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setCheckImages(List<String> checkImages) {
        this.checkImages = checkImages;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setHighPressure(String highPressure) {
        this.highPressure = highPressure;
    }

    public void setLowPressure(String lowPressure) {
        this.lowPressure = lowPressure;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherCheck(String otherCheck) {
        this.otherCheck = otherCheck;
    }

    public void setPrescriptionImages(List<String> prescriptionImages) {
        this.prescriptionImages = prescriptionImages;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
