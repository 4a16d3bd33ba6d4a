/*
 * Holds one disease-course record and derives display strings from its raw fields. These are a day
 * count from startTime to currTime, a current date string, and diagnoses and drug names broken
 * into one item per line. It also gives drug ids joined with commas. The two line-broken strings
 * are built on their first call and cached in fields. setDiagnosis and setDrugNames do not touch
 * those caches.
 */
package com.ralvonia.domain;

import android.text.TextUtils;

import app.util.DateUtils;

import java.util.Date;

public class DiseaseCourseDetailModel {
    private String courseName;
    private String courseCode;
    private String customerName;
    private String drugIds;
    private String drugNames;
    private long startTime;
    private String diagnosis;
    private String doctorId;
    private long currTime;
    private String doctorName;
    private long endTime;
    private int status;
    private String archiveId;

    /**
     * Lazily filled caches: null means not built yet, and they are never reset here.
     */
    private String diagnosisPretty;
    private String drugNamesPretty;

    /**
     * Counts whole days and rounds any partial day up. With start 0 and end 86,400,001 ms, one
     * full day plus a 1 ms remainder gives 2. An end of exactly 86,400,000 gives 1. start equal to
     * end, or start after end, gives 0. The day length 86,400,000 fits in an int.
     */
    private int getDays(long start, long end) {
        if (start > end) {
            return 0;
        }
        long dis = end - start;
        long day = (dis / (1000 * 60 * 60 * 24) + ((dis % (1000 * 60 * 60 * 24)) > 0 ? 1 : 0));
        return (int) day;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        // Never returns null; a null or empty name becomes "".
        if (TextUtils.isEmpty(courseName)) {
            return "";
        }
        return courseName;
    }

    public long getCurrTime() {
        return currTime;
    }

    public String getCurrentDateStr() {
        // Uses currTime when it is positive. Otherwise it formats the device's current date,
        // through a different DateUtils method.
        return currTime > 0 ? DateUtils.formatMillis(currTime) : DateUtils.formatDate(new Date());
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDaysForService() {
        // Measures up to currTime, not endTime. With currTime left at 0 and a positive startTime,
        // start exceeds end and the result is "0".
        return "" + getDays(startTime, currTime);
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getDiagnosisPretty() {

        if (TextUtils.isEmpty(diagnosis)) {
            return "";
        } else {
            // Splits on "&&" and ends each item with ";" plus a newline, then drops the final
            // newline. "A&&B" gives "A;\nB;". A diagnosis of just "&&" splits to no items, and the
            // length check avoids deleting from an empty buffer, giving "".
            if (diagnosisPretty == null) {
                StringBuilder buffer = new StringBuilder();
                String[] strings = diagnosis.split("&&");
                for (String string : strings) {
                    buffer.append(string).append(";\n");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
                diagnosisPretty = buffer.toString();
            }
            return diagnosisPretty;
        }
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDrugIds() {
        return drugIds;
    }

    /**
     * Turns the "&&" separator into commas, so "1&&2" becomes "1,2". Null or empty gives "".
     */
    public String getDrugIdsForTips() {
        if (TextUtils.isEmpty(drugIds)) {
            return "";
        }
        return drugIds.replace("&&", ",");
    }

    public String getDrugNames() {
        return drugNames;
    }

    public String getDrugNamesPretty() {
        if (TextUtils.isEmpty(drugNames)) {
            return "";
        } else {
            // Same layout as the diagnosis, but split on commas: "X,Y" gives "X;\nY;". A value of
            // just "," yields "".
            if (drugNamesPretty == null) {
                StringBuilder buffer = new StringBuilder();
                String[] strings = drugNames.split(",");
                for (String string : strings) {
                    buffer.append(string).append(";\n");
                }
                if (buffer.length() > 0) {
                    buffer.delete(buffer.length() - 1, buffer.length());
                }
                drugNamesPretty = buffer.toString();
            }
            return drugNamesPretty;
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDrugIds(String drugIds) {
        this.drugIds = drugIds;
    }

    public void setDrugNames(String drugNames) {
        this.drugNames = drugNames;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
