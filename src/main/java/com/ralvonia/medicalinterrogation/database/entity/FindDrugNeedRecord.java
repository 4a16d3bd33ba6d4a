/*
 * One saved medicine-need form per row: contact details, medicine details, free text, pictures and
 * the time of the last save. The pictures are stored as one JSON array string in imagePath, and
 * the list methods convert between that string and a list.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Draft of the medicine-need form, one per user, kept for a week (FIND_DRUG_NEED_RECORD).
 */
public class FindDrugNeedRecord {
    /**
     * null until inserted; the DAO then fills it with the row id.
     */
    private Long id;
    private String userId;
    private String phone;
    private String drugName;
    private String factoryName;
    private String drugSize;
    private String drugAmount;
    private String content;
    /**
     * JSON array text such as ["a.jpg","b.jpg"], not a single path; change it through
     * setImagePathList.
     */
    private String imagePath;
    /**
     * Primitive, so it is 0 when never set; its column is NOT NULL.
     */
    private long updateTimestamp;

    public FindDrugNeedRecord() {
    }

    /**
     * Parameter order is the column order that FindDrugNeedRecordDao.readEntity passes in.
     */
    public FindDrugNeedRecord(Long id, String userId, String phone, String drugName, String factoryName, String drugSize, String drugAmount, String content, String imagePath, long updateTimestamp) {
        this.id = id;
        this.userId = userId;
        this.phone = phone;
        this.drugName = drugName;
        this.factoryName = factoryName;
        this.drugSize = drugSize;
        this.drugAmount = drugAmount;
        this.content = content;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getDrugSize() {
        return drugSize;
    }

    public void setDrugSize(String drugSize) {
        this.drugSize = drugSize;
    }

    public String getDrugAmount() {
        return drugAmount;
    }

    public void setDrugAmount(String drugAmount) {
        this.drugAmount = drugAmount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
        // Parses on every call and returns a fresh list. With imagePath ["a.jpg","b.jpg"] it gives
        // a two-item list, and editing that list changes nothing stored until it goes back through
        // setImagePathList. A null imagePath gives null.
        return imagePath == null ? null : new ArrayList<>(JSON.parseArray(imagePath, String.class));
    }

    public void setImagePathList(ArrayList<String> imagePathList) {
        // null clears the field; an empty list becomes [] and reads back as an empty list.
        this.imagePath = imagePathList == null ? null : JSON.toJSONString(imagePathList);
    }
}
