/*
 * Wraps one page of video records as a list, stored and returned as given.
 */
package com.ralvonia.shortvideo.bean;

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
