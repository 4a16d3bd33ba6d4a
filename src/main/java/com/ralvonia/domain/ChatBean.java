/*
 * Holds one serializable chat entry: two ids, a title, a name, the answer text and a creation
 * date, all as strings. The fields are public and also have getters and setters, so both routes
 * read and write the same state.
 */
package com.ralvonia.domain;

import java.io.Serializable;

public class ChatBean implements Serializable {
    /**
     * Public fields can be written directly, bypassing the setters.
     */
    public String tid;
    public String title;
    public String name;
    public String cid;
    public String answerContent;
    public String creationDate;

    public String getAnswerContent() {
        return answerContent;
    }

    public String getCid() {
        return cid;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getName() {
        return name;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
