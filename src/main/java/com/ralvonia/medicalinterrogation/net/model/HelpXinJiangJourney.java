/*
 * Holds one time span as two long values plus a text remark; nothing checks that startTime
 * precedes endTime, and unset times read as 0.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class HelpXinJiangJourney {

    private long endTime;
    private String remark;
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


}
