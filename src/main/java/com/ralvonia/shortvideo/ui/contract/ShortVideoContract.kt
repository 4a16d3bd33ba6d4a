/*
 * Declares the MVP contract for the short-video screen. The Presenter declares playback control
 * (init, start in a container, pause, resume, release) and requests for likes, follows, shares,
 * play counts and patient bindings. Most requests take a position, and the matching View callbacks
 * pass that position back so the view can update the right item.
 */
package com.ralvonia.shortvideo.ui.contract

import android.content.Context
import android.view.ViewGroup

import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.playerbase.event.OnPlayerEventListener
import com.ralvonia.shortvideo.bean.SVPatientListBindBean

class ShortVideoContract {
    interface View {

        /**
         * Reports a successful share with the resulting URL and the same position and platform
         * that were passed to addShareNum.
         */
        fun onViewShareVideoSuccess(
            shareUrl: String,
            position: Int, platform: Platform.SharePlatform
        )

        fun onViewShareVideoFail(error: String, position: Int)

        /**
         * Like and unlike results share this pair of callbacks, and isLike tells which action
         * finished.
         */
        fun onViewLikeChangedSuccess(isLike: Boolean, position: Int)

        fun onViewLikeChangedFail(isLike: Boolean, position: Int)

        fun onViewFollowChangedSuccess(isFollow: Boolean, position: Int)

        fun onViewFollowChangedFail(isFollow: Boolean, position: Int)

        fun onLikeClick()

        fun onViewGetPatientBindSuccess(relations: List<SVPatientListBindBean.SVPatientBindBean>)

        fun onViewGetRelationInfoSuccess(
            isFollow: Boolean,
            position: Int,
            doctorId: String,
        )
    }

    interface Presenter : BasePresenter {

        fun shareVideo()

        /**
         * Takes the listener that will receive player events.
         */
        fun initPlayer(context: Context, onPlayerEventListener: OnPlayerEventListener)

        fun startPlay(container: ViewGroup, path: String)

        fun releasePlayer()

        fun pausePlay()

        fun resumePlay()

        fun addShareNum(videoId: String,
            position: Int,
            platform: Platform.SharePlatform
        )

        fun likeVideo(videoId: String, position: Int)

        fun unLikeVideo(videoId: String, position: Int)

        fun addPlayNum(videoId: String)

        fun isLikedVideo(userId: String, videoId: String)

        /**
         * Takes several doctor ids at once, and the result arrives as one list through
         * onViewGetPatientBindSuccess.
         */
        fun getPatientBindList(doctorId: List<String>, patientId: String)

        fun followDoctor(doctorId: String, patientId: String, position: Int)

        fun initVideoResource(needSeekToPosition: Boolean)

        /**
         * Its result is sent to onViewGetRelationInfoSuccess together with the doctor id and
         * position.
         */
        fun getRelationInfo(
            doctorId: String, patientId: String,
            position: Int
        )
    }
}
