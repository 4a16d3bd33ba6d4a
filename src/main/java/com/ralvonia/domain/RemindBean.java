/*
 * Holds a count, a subject and two time strings. equals and hashCode cover all four fields, so two
 * reminders compare by value.
 */
package com.ralvonia.domain;

public class RemindBean {
    private int count;
    private String maxEffictiveTime;
    private String subject;
    private String systemTime;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RemindBean)) return false;

        RemindBean bean = (RemindBean) obj;

        // Compares count first, then each string null-safely: both null is a match, and one null
        // against a value is a mismatch.
        if (count != bean.count) return false;
        if (systemTime != null ? !systemTime.equals(bean.systemTime) : bean.systemTime != null)
            return false;
        if (subject != null ? !subject.equals(bean.subject) : bean.subject != null) return false;
        return maxEffictiveTime != null ? maxEffictiveTime.equals(bean.maxEffictiveTime) : bean.maxEffictiveTime == null;
    }

    public int getCount() {
        return count;
    }

    public String getMaxEffictiveTime() {
        return maxEffictiveTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getSystemTime() {
        return systemTime;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order systemTime, subject, count, maxEffictiveTime with
        // multiplier 31, counting a null as 0. With all strings null and count 2, the steps give
        // 0, 0, 2, then 62.
        int result = systemTime != null ? systemTime.hashCode() : 0;
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (maxEffictiveTime != null ? maxEffictiveTime.hashCode() : 0);
        return result;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMaxEffictiveTime(String maxEffictiveTime) {
        this.maxEffictiveTime = maxEffictiveTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }
}
