/*
 * Holds a list of DoctorPlanInfo entries together with start and end dates, all exposed through
 * plain getters and setters with no parsing or validation.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

public class DoctorPlanWrapperInfo {

    /**
     * Dates stay as raw strings, and the capitalized field names are kept exactly as declared, so
     * any name-based mapping sees them in that form.
     */
    private String EndDate;
    private List<DoctorPlanInfo> Result;
    private String StartDate;

    public String getEndDate() {
        return EndDate;
    }

    public List<DoctorPlanInfo> getResult() {
        return Result;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public void setResult(List<DoctorPlanInfo> Result) {
        this.Result = Result;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }
}
