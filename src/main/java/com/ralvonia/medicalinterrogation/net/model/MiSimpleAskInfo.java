/*
 * Plain holder linking an ask id to a doctor and a patient, each by id and name, plus start and
 * end times, with a getter and setter per field and no validation.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class MiSimpleAskInfo {
    private String askId;
    private String doctorId;
    private String doctorName;
    /**
     * Times stay raw strings here. Nothing parses them or checks that endTime follows startTime,
     * so readers must know the format the data uses.
     */
    private String endTime;
    private String patientId;
    private String patientName;
    private String startTime;

    public String getAskId() {
        return askId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
