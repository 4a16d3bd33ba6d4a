/*
 * Common base of every parsed response: JkApiConvertFactory fills subclass fields through Gson,
 * then sets the success flag, messages and raw payload text through these setters.
 */
package com.draralix.httpresponse;

import java.io.Serializable;

/**
 * 说明：基类所有接口返回统一结构
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 234513596098152098L;
    /**
     * datas and msgs start empty while errormsg and infoData start null, so text checks must allow
     * for both.
     */
    public String datas = "";
    public String errormsg;
    public String msgs = "";
    public String infoData;
    private boolean isSuccess;

    // 用于外部取值使用
    public String getData() {
        return datas;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getInfo() {
        return infoData;
    }

    public String getMsgs() {
        return msgs;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    // 用于解析json字符串使用
    public void setData(String datas) {
        this.datas = datas;
    }

    // 用于解析json字符串使用
    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    // 用于解析json字符串使用
    public void setInfo(String info) {
        this.infoData = info;
    }

    // 用于解析json字符串使用
    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    // 用于解析json字符串使用
    public void setSuccess(boolean success) {

        this.isSuccess = success;
    }
}
