/*
 * Holds one confirmation question with an int answer, a list of MallLabel entries and free text
 * for other input. It is Serializable with a fixed serialVersionUID, so the labels list and its
 * elements must also be serializable for writing to succeed.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 确认问题的单个问题及回答
 */
public class MallSureContent implements Serializable
{
    private static final long serialVersionUID = 8449738929861939925L;
    private String question;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from an unset answer.
     */
    private int answer;
    private List<MallLabel> labels;
    private String otherText;
    public MallSureContent()
    {

    }
    public int getAnswer() {
        return answer;
    }

    public List<MallLabel> getLabels() {
        return labels;
    }

    public String getOtherText() {
        return otherText;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setLabels(List<MallLabel> labels) {
        this.labels = labels;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
