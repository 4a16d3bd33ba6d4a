/*
 * Serializable view of one report's detail: hospital name, check time as a string, and a list of
 * image strings. It declares no serialVersionUID, so Java derives one from the class shape, and
 * any field change breaks reading older serialized instances.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;
import java.util.List;

public class MedicalReportDetail implements Serializable {

    private String healthCheckTime;
    private String hospitalName;
    private List<String> imageList;

    public String getHealthCheckTime() {
        return healthCheckTime;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setHealthCheckTime(String healthCheckTime) {
        this.healthCheckTime = healthCheckTime;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }


}
