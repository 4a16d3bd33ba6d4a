/*
 * Holds one schedule entry for a doctor, with every value kept as a raw String and exposed through
 * plain accessors. Nothing is parsed, checked or converted here, so ids, dates, fees, counts and
 * flags reach callers exactly as they were set, null included. Any numeric use, such as treating
 * the fee as money, needs conversion elsewhere.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class DoctorPlanInfo {
    private String schedule_id;
    private String limit_no;
    private String reg_date;
    private String reg_fee;
    private String out_type;
    private String time_falg;

    public String getLimit_no() {
        return limit_no;
    }

    public String getOut_type() {
        return out_type;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getReg_fee() {
        return reg_fee;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public String getTime_falg() {
        return time_falg;
    }

    public void setLimit_no(String limit_no) {
        this.limit_no = limit_no;
    }

    public void setOut_type(String out_type) {
        this.out_type = out_type;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setReg_fee(String reg_fee) {
        this.reg_fee = reg_fee;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public void setTime_falg(String time_falg) {
        this.time_falg = time_falg;
    }
}
