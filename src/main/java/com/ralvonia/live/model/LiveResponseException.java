/*
 * Checked exception that carries a numeric error code, a message and a type telling which step
 * failed, INIT_WATCH or ENTER_ROOM.
 */
package com.ralvonia.live.model;

/**
 * 描述：响应异常
 */
public class LiveResponseException extends Exception {

    /**
     * Values for type. The no-argument and two-argument constructors leave type at 0, which
     * matches neither.
     */
    public static final int INIT_WATCH = 1;
    public static final int ENTER_ROOM = 2;

    private int type;
    private int errorCode;
    private String errorMsg;

    public LiveResponseException() {
    }

    public LiveResponseException(int errorCode, String errorMsg) {
        // The message also goes to Exception, so getMessage() and getErrorMsg() match until
        // setErrorMsg changes only this class's field.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public LiveResponseException(int errorCode, String errorMsg, int type) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.type = type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getType() {
        return type;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
