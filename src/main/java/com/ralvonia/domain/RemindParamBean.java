/*
 * Carries a lastTime string and a subject string, each set and returned as given with null
 * allowed. There is no equals override, so instances compare by identity.
 */
package com.ralvonia.domain;

public class RemindParamBean {
    private String lastTime;
    private String subject;

    public String getLastTime() {
        return lastTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
