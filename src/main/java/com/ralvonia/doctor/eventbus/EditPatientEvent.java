/*
 * Carries one message string, set at construction and only read afterward.
 */
package com.ralvonia.doctor.eventbus;

/**
 * 修改病患信息事件
 */

public class EditPatientEvent {
    private String msg;

    public EditPatientEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
