/*
 * Wraps a single checkTime string, which is stored as text and neither parsed nor validated.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiCheckTime {
    private String checkTime;

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
