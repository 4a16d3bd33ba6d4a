/*
 * Wraps a list of video records; getRecords returns the stored list itself, null until set.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class VideoListBean {
    private List<VideoRecordBean> records;

    public List<VideoRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<VideoRecordBean> records) {
        this.records = records;
    }

}
