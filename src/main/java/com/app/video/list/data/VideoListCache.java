package com.app.video.list.data;

import com.ralvonia.shortvideo.bean.VideoRecordBean;

import java.util.List;

/**
 * Hands a list of videos from the screen that shows them to the short-video player, which starts
 * at the tapped position and then clears the hand-over.
 */
public class VideoListCache {

    private static final VideoListCache INSTANCE = new VideoListCache();

    private List<VideoRecordBean> videoList;

    public static VideoListCache getInstance() {
        return INSTANCE;
    }

    public List<VideoRecordBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoRecordBean> videoList) {
        this.videoList = videoList;
    }
}
