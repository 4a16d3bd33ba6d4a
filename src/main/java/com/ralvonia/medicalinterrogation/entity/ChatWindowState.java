/*
 * Lists which chat-window panel is shown; each constant carries a fixed int code from 0 to 3.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 聊天窗口的状态
 * 
 */
public enum ChatWindowState {
    //没有显示（送心意，评价，或者找其他医生）
    WINDOW_STATUS_NO_SHOW(0),
    //显示送心意
    WINDOW_STATUS_SEND_MIND(1),
    //显示评价
    WINDOW_STATUS_PRAISE(2),
    //显示找其他医生
    WINDOW_STATUS_FIND_OTHER_DOCTOR(3);
    /**
     * Set once per constant by the constructor from the declared code.
     */
    private int value;

    ChatWindowState(int value) {
        this.value = value;
    }

}
