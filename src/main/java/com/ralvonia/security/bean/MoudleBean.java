/*
 * Holds twelve string values in a mutable bean with one getter and one setter per field and no
 * other logic, so each value stays null until its setter is called.
 */
package com.ralvonia.security.bean;

public class MoudleBean
{
    /**
     * The fields aab301, aac002 and aac003 keep their names as they stand; like every field here
     * they take any text or null without a format check.
     */
    private String aab301;
    private String aac002;
    private String aac003;
    private String actionType;
    private String busiSeq;
    /**
     * Held as a string rather than a boolean, so any test of it compares text.
     */
    private String qrcodePay;
    private String result;
    /**
     * signDate and validDate are plain text with no date parsing, and nothing checks that one
     * comes before the other.
     */
    private String signDate;
    private String signLevel;
    private String signNo;
    private String token;
    private String validDate;

    public String getAab301()
    {
        return this.aab301;
    }

    public String getAac002()
    {
        return this.aac002;
    }

    public String getAac003()
    {
        return this.aac003;
    }

    public String getActionType()
    {
        return this.actionType;
    }

    public String getBusiSeq()
    {
        return this.busiSeq;
    }

    public String getQrcodePay()
    {
        return this.qrcodePay;
    }

    public String getResult()
    {
        return this.result;
    }

    public String getSignDate()
    {
        return this.signDate;
    }

    public String getSignLevel()
    {
        return this.signLevel;
    }

    public String getSignNo()
    {
        return this.signNo;
    }

    public String getToken()
    {
        return this.token;
    }

    public String getValidDate()
    {
        return this.validDate;
    }

    /**
     * Like each setter below, stores the argument as given, null included, replacing any earlier
     * value with no trimming or validation.
     */
    public void setAab301(String aab301)
    {
        this.aab301 = aab301;
    }

    public void setAac002(String aac002)
    {
        this.aac002 = aac002;
    }

    public void setAac003(String aac003)
    {
        this.aac003 = aac003;
    }

    public void setActionType(String actionType)
    {
        this.actionType = actionType;
    }

    public void setBusiSeq(String busiSeq)
    {
        this.busiSeq = busiSeq;
    }

    public void setQrcodePay(String qrcodePay)
    {
        this.qrcodePay = qrcodePay;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public void setSignDate(String signDate)
    {
        this.signDate = signDate;
    }

    public void setSignLevel(String signLevel)
    {
        this.signLevel = signLevel;
    }

    public void setSignNo(String signNo)
    {
        this.signNo = signNo;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setValidDate(String validDate)
    {
        this.validDate = validDate;
    }
}
