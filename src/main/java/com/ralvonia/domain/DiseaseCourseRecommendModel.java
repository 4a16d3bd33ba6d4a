/*
 * Carries a recommendation result: a time string and a list of RecommendArticle items, both stored
 * and returned as the same references they were set with.
 */
package com.ralvonia.domain;

import java.util.List;

public class DiseaseCourseRecommendModel {

    private String currTime;
    private List<RecommendArticle> msgList;

    public String getCurrTime() {
        return currTime;
    }

    public List<RecommendArticle> getMsgList() {
        return msgList;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setMsgList(List<RecommendArticle> msgList) {
        this.msgList = msgList;
    }
}
