/*
 * Models a reply made of a message, an integer code, a log id and a nested result record holding
 * an openid, an order id, its own log id and start and end times, all plain mutable fields without
 * checks.
 */
package com.ralvonia.security.bean;

public class OpenIDBean
{
    private String logId;
    private String msg;
    /**
     * An int rather than an Integer, so it reads 0 until set and cannot mark a missing code.
     */
    private int msgCode;
    /**
     * Null until setResult is called, so a chain such as getResult().getOpenid() needs a null
     * check first.
     */
    private ResultBean result;

    public String getLogId()
    {
        return this.logId;
    }

    public String getMsg()
    {
        return this.msg;
    }

    public int getMsgCode()
    {
        return this.msgCode;
    }

    public ResultBean getResult()
    {
        return this.result;
    }

    public void setLogId(String logId)
    {
        this.logId = logId;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setMsgCode(int msgCode)
    {
        this.msgCode = msgCode;
    }

    public void setResult(ResultBean result)
    {
        this.result = result;
    }

    /**
     * Static, so a ResultBean can be built on its own; its logId is a separate field from the
     * outer logId, and setting one leaves the other unchanged.
     */
    public static class ResultBean
    {
        private String endTime;
        private String logId;
        private String openid;
        private String startTime;
        private String uniformOrderId;

        public String getEndTime()
        {
            return this.endTime;
        }

        public String getLogId()
        {
            return this.logId;
        }

        public String getOpenid()
        {
            return this.openid;
        }

        public String getStartTime()
        {
            return this.startTime;
        }

        public String getUniformOrderId()
        {
            return this.uniformOrderId;
        }

        public void setEndTime(String endTime)
        {
            this.endTime = endTime;
        }

        public void setLogId(String logId)
        {
            this.logId = logId;
        }

        public void setOpenid(String openid)
        {
            this.openid = openid;
        }

        public void setStartTime(String startTime)
        {
            this.startTime = startTime;
        }

        public void setUniformOrderId(String uniformOrderId)
        {
            this.uniformOrderId = uniformOrderId;
        }
    }
}
