/*
 * Payment detail for one ask: its id, initial and actual fee, status, remaining exchange count, a
 * patient tip and a boolean flag. Fees and the count are strings, so any arithmetic or comparison
 * needs parsing by the caller; this class does none.
 */
package com.ralvonia.medicalinterrogation.entity;

/**
 * 支付问题对象
 * 
 */
public class AskPayDetail {
    //问题id
    private String askId;
    //初始化的问诊费
    private String askFee;
    //实际的问诊费
    private String realAskFee;
    //问题的状态
    private String conStatus;
    //剩余的会话问答数量
    private String remainAskTime;
    //患者的提示
    private String patientTip;
    //标示
    private boolean smiFlag;

    public String getAskFee() {
        return askFee;
    }

    public void setAskFee(String askFee) {
        this.askFee = askFee;
    }

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public String getConStatus() {
        return conStatus;
    }

    public void setConStatus(String conStatus) {
        this.conStatus = conStatus;
    }

    public String getPatientTip() {
        return patientTip;
    }

    public void setPatientTip(String patientTip) {
        this.patientTip = patientTip;
    }

    /**
     * The actual fee is stored apart from askFee; setting one never changes the other.
     */
    public String getRealAskFee() {
        return realAskFee;
    }

    public void setRealAskFee(String realAskFee) {
        this.realAskFee = realAskFee;
    }

    public String getRemainAskTime() {
        return remainAskTime;
    }

    /**
     * The remaining count is text, so an unset value is null rather than 0.
     */
    public void setRemainAskTime(String remainAskTime) {
        this.remainAskTime = remainAskTime;
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isSmiFlag() {
        return smiFlag;
    }

    public void setSmiFlag(boolean smiFlag) {
        this.smiFlag = smiFlag;
    }
}
