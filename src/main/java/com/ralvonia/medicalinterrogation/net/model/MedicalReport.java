/*
 * Plain holder for one medical report entry: a numeric id, the hospital name, the check time as
 * text, and the archive it belongs to. Unlike the add and change request classes, the check time
 * here is a String rather than a long, and no conversion happens in this class.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class MedicalReport {
    private int id;
    private String hospitalName;
    private String healthCheckTime;
    private String archiveId;

    public String getArchiveId() {
        return archiveId;
    }

    public String getHealthCheckTime() {
        return healthCheckTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getId() {
        return id;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setHealthCheckTime(String healthCheckTime) {
        this.healthCheckTime = healthCheckTime;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(int id) {
        this.id = id;
    }
}
