/*
 * Despite the name, this is a mutable bean with six string properties, plus one public String
 * constant. It contains no logic beyond its getters and setters.
 */
package com.ralvonia.medicalinterrogation.entity;

public class PoliceConstant {
    /**
     * The value ends at the colon, with no "//" after it. Concatenating it with another string
     * produces an absolute https URL only if that string begins with "//".
     */
    public static final String SCHEMA = "https:";

    /**
     * Each getter returns its field, which is null until the matching setter is called.
     */
    public String getDemandRecord() {
        return demandRecord;
    }

    public String getExpertConsuleRecord() {
        return expertConsuleRecord;
    }

    public String getIndex() {
        return index;
    }

    public String getMeasureDataList() {
        return measureDataList;
    }

    public String getOnlineDoctors() {
        return onlineDoctors;
    }

    public String getService() {
        return service;
    }

    public void setDemandRecord(String demandRecord) {
        this.demandRecord = demandRecord;
    }

    public void setExpertConsuleRecord(String expertConsuleRecord) {
        this.expertConsuleRecord = expertConsuleRecord;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMeasureDataList(String measureDataList) {
        this.measureDataList = measureDataList;
    }

    public void setOnlineDoctors(String onlineDoctors) {
        this.onlineDoctors = onlineDoctors;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * These fields are declared after the accessors that use them, and each is set only through
     * its setter.
     */
    private String demandRecord;
    private String expertConsuleRecord;
    private String index;
    private String measureDataList;
    private String onlineDoctors;
    private String service;
}
