/*
 * Holds one popular question: an id, the question title and nameCN. It is built either empty and
 * filled through setters, or in one step with the three-argument constructor.
 */
package com.ralvonia.domain;

/**
 * 热门问题
 */
public class HotQuestion {

    private String questionId;

    private String title;

    private String nameCN;

    public HotQuestion() {

    }

    public String getNameCN() {
        return nameCN;
    }

    public String getQuestionId() {
        return questionId;
    }

    // 问题
    public String getTitle() {
        return title;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The arguments are all Strings in the order questionId, title, nameCN, so passing two of them
     * swapped still compiles.
     */
    public HotQuestion(String questionId, String title, String nameCN) {
        this.questionId = questionId;
        this.title = title;
        this.nameCN = nameCN;
    }
}
