/*
 * Holds the data for adding a medical report under an archive: the archive ID, hospital name,
 * check time and a list of image strings.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class MiAddMedicalReport {
    private String archiveId;
    private String hospitalName;
    /**
     * A long here, while MedicalReport and MedicalReportDetail keep the check time as a String, so
     * values must be converted between the two forms outside this class.
     */
    private long healthCheckTime;
    private List<String> imageList;

    public String getArchiveId() {
        return archiveId;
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

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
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
