/*
 * Holds a question id, a count kept as a string, and the list of child assessment entries for that
 * question.
 */
package com.ralvonia.domain;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorAnswerUserAssess {
    private String questionId;
    private String count;
    /**
     * Starts as an empty list, so the getter returns non-null unless the setter stores null. The
     * getter hands out this same list, so changes to it affect this object.
     */
    private List<AskDoctorAnswerUserAssessChild> userAssessChildList = new ArrayList<>();

    public String getCount() {
        return count;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<AskDoctorAnswerUserAssessChild> getUserAssessChildList() {
        return userAssessChildList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserAssessChildList(List<AskDoctorAnswerUserAssessChild> userAssessChildList) {
        this.userAssessChildList = userAssessChildList;
    }
}
