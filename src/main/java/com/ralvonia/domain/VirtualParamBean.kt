/*
 * Carries a video list and tracking details into the player; both start null.
 */
package com.ralvonia.domain

import com.ralvonia.shortvideo.bean.VideoRecordBean

/**
 * 打开播放器时传递的参数类
 *
 * videoList：列表数据
 * type：播放器类型
 */
class VirtualParamBean {
    var videoList: ArrayList<VideoRecordBean>? = null
    var trackInfo: TrackInfoBean? = null

    /**
     * Inner, so each instance needs an enclosing VirtualParamBean.
     */
    inner class TrackInfoBean {
        var type: String? = null

        // 视频id
        var videoId: String? = null

        // 医生id
        var doctorId: String? = null
    }
}
