/*
 * Holds one question draft as a plain bean with getters and setters. A pair of helpers turns the
 * image list into the JSON text kept in imagePath and back again.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Draft of a question to a doctor, kept per user and doctor for a week (QUESTION_RECORD).
 */
public class QuestionRecord {
    private Long id;
    private String userId;
    private String doctorId;
    private String question;
    private String imagePath;
    /**
     * This is a primitive long, so a record made with the no-arg constructor holds 0 until
     * setUpdateTimestamp is called.
     */
    private long updateTimestamp;

    public QuestionRecord() {
    }

    public QuestionRecord(Long id, String userId, String doctorId, String question, String imagePath, long updateTimestamp) {
        this.id = id;
        this.userId = userId;
        this.doctorId = doctorId;
        this.question = question;
        this.imagePath = imagePath;
        this.updateTimestamp = updateTimestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    /** The picked images, kept in imagePath as a JSON array. */
    public ArrayList<String> getImagePathList() {
        // Each call parses imagePath again and copies the result into a new ArrayList, so editing
        // the returned list leaves the record unchanged; store changes with setImagePathList. A
        // null imagePath gives null, not an empty list.
        return imagePath == null ? null : new ArrayList<>(JSON.parseArray(imagePath, String.class));
    }

    public void setImagePathList(ArrayList<String> imagePathList) {
        // A null list stores null rather than an empty array, so the getter gives null back for
        // it. An empty list round-trips as an empty list. For example, a list holding a.jpg and
        // b.jpg is stored as the text ["a.jpg","b.jpg"].
        this.imagePath = imagePathList == null ? null : JSON.toJSONString(imagePathList);
    }
}
