/*
 * Groups a course detail model, a current time held as a String (unlike the long currTime inside
 * the detail model) and a list of RecommendArticle. The getters return the stored references,
 * which stay null until set.
 */
package com.ralvonia.domain;

import java.util.List;

public class DiseaseCourseFirstModel {
    private String                  currTime;
    private DiseaseCourseDetailModel courseUserDetailVo;
    private List<RecommendArticle> msgList;

    public DiseaseCourseDetailModel getCourseUserDetailVo() {
        return courseUserDetailVo;
    }

    public String getCurrTime() {
        return currTime;
    }

    public List<RecommendArticle> getMsgList() {
        return msgList;
    }

    public void setCourseUserDetailVo(DiseaseCourseDetailModel courseUserDetailVo) {
        this.courseUserDetailVo = courseUserDetailVo;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setMsgList(List<RecommendArticle> msgList) {
        this.msgList = msgList;
    }
}
