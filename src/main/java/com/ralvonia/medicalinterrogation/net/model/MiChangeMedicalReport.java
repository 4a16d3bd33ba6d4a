/*
 * Holds the values for editing an existing report, which it names by an int healthCheckId instead
 * of an archive ID, together with the new hospital name, a check time as a long, and the image
 * list.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MiChangeMedicalReport {
    /**
     * A primitive int with no initializer, so it is 0 when never set.
     */
    private int healthCheckId;
    private String hospitalName;
    private long healthCheckTime;
    private List<String> imageList;

    public int getHealthCheckId() {
        return healthCheckId;
    }

    public long getHealthCheckTime() {
        return healthCheckTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setHealthCheckId(int healthCheckId) {
        this.healthCheckId = healthCheckId;
    }

    public void setHealthCheckTime(long healthCheckTime) {
        this.healthCheckTime = healthCheckTime;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
