/*
 * Stores five string fields of one question entry. Each getter returns what its setter last
 * stored, with no parsing, so creationDate stays text and the ids are never checked as numbers.
 */
package com.ralvonia.domain;

public class NewestAskBean {
    /**
     * Every field starts as null until its setter runs.
     */
    private String categoryId;
    private String creationDate;
    private String nameCN;
    private String questionId;
    private String title;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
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
}
