/*
 * Holds one disease-course entry for a list: archive and course identifiers, names, a diagnosis
 * string, and start and end times as long values. Equality and hashing use only archiveId and
 * courseCode, so two entries with the same pair match in sets, map keys or list lookups even when
 * names or dates differ. Two display helpers build text from the raw fields: the diagnosis with
 * its "&&" separators turned into ";", and an end-date label made through DateUtils.
 */
package com.ralvonia.domain;

import android.text.TextUtils;

import app.util.DateUtils;

import java.util.Objects;

public class DiseaseCourseListModel {

    private String archiveId;
    private String courseCode;
    private String courseName;
    private long endTime;
    private String customerName;
    private String diagnosis;
    private long startTime;

    /**
     * Only archiveId and courseCode are compared, and Objects.equals lets two null values match,
     * so two entries with both ids null are equal. This must stay in step with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DiseaseCourseListModel model = (DiseaseCourseListModel) obj;
        boolean result = false;
        if (Objects.equals(archiveId, model.archiveId) && Objects.equals(courseCode, model.courseCode)) {
            result = true;
        }
        return result;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    //显示用的诊断字段，将&&替换为;
    public String getDiagnosisForShow() {
        String resultStr;
        // Null and empty both give "", so callers never get null. Every "&&" is replaced, so
        // "A&&B&&C" becomes "A;B;C".
        if (TextUtils.isEmpty(diagnosis)) {
            resultStr = "";
        } else {
            resultStr = diagnosis.replace("&&", ";");
        }
        return resultStr;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Formats endTime with DateUtils.DATE_FORMAT and appends 到期 (expires).
     */
    public String getTerminalDate() {
        // There is no check for an unset endTime of 0; it is formatted like any other value.
        String dateStr = DateUtils.formatDate(endTime, DateUtils.DATE_FORMAT) + "到期";
        return dateStr;
    }

    /**
     * Hashes the same two fields that equals compares, so equal models hash alike. Changing either
     * field after the model is put into a HashSet or used as a HashMap key leaves the entry under
     * its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(archiveId, courseCode);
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

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
