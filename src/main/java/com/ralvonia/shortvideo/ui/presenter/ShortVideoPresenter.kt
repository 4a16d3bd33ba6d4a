/*
 * Drives one FrameRenderer video player and sends short-video actions (play count, like, unlike,
 * detail query, follow-status lookup, follow, share) to network APIs, reporting each outcome back
 * to the view. Every request is an Rx Observable mapped through
 * ResponseHelper::unwrapBaseResponse, subscribed with an ErrorHandlingObserver and added to one
 * CompositeSubscription that detach clears. initPlayer must run first: every player method goes
 * through the nullable player field and does nothing while it is null. pauseVideo records in
 * resumeOnShow whether a later showEmptyView resumes playback. Which API object handles a request
 * depends on ShortVideoConfig.playerType or on the roleType argument.
 */
package com.ralvonia.shortvideo.ui.presenter

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup

import cn.ralvonia.api.utils.LogUtils

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.playerbase.entity.DataSource
import com.ralvonia.shortvideo.bean.VideoRecordBean

import thirdparty.share.Platform
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import lib.core.player.render.FrameRenderer
import lib.core.player.render.RenderParams
import com.ralvonia.playerbase.event.OnPlayerEventListener
import com.ralvonia.playerbase.touch.OnTouchGestureListener
import app.account.AccountService
import app.news.api.ApiServices
import app.shortvideo.config.ShortVideoConfig
import app.shortvideo.service.VideoApiProvider
import app.shortvideo.player.cover.CoverFactory
import video.list.contract.VideoContract

import rx.Observable
import rx.subscriptions.CompositeSubscription

class ShortVideoPresenter(val view: VideoContract.VideoActionView) : VideoContract.VideoPlayerView {
    /**
     * Stays null until initPlayer runs; releasePlayer stops and destroys the instance but keeps
     * this reference.
     */
    private var player: FrameRenderer? = null
    private val videoList = mutableListOf<VideoRecordBean>()
    /**
     * Holds every pending request so detach can cancel them all in one call.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Starts true, so showEmptyView resumes playback even if pauseVideo was never called.
     */
    private var resumeOnShow = true
    override fun detach() {
        // clear() unsubscribes all pending requests, so none of their view callbacks fire after
        // this, yet the composite stays usable for later additions.
        subscriptions.clear()
    }

    override fun initPlayer(context: Context, onPlayerEventListener: OnPlayerEventListener) {
        // Evaluates to null when CoverFactory.factory is null, and that null is then stored as the
        // player's releaseTask.
        val releaseTask = CoverFactory.factory?.createBasicGroup(context)
        player = FrameRenderer(context)
        player?.setLooping(false)
        player?.releaseTask = releaseTask
        player?.setRenderParams(RenderParams())
        player?.renderType = 0
        // Routes gestures on the player container to onTouchGestureListener below.
        player?.container?.setOnTouchGestureListener(onTouchGestureListener)
        player?.setOnPlayerEventListener(onPlayerEventListener)
    }

    override fun showPlayerView(container: ViewGroup, path: String) {
        // Each call replaces the data source, so the previous path is dropped before play starts.
        player?.dataSource = DataSource().apply {
            this.data = path
        }
        player?.play()


        player?.attachContainer(container, true)
    }

    override fun pauseVideo() {
        player?.let { player ->
            // remember whether playback should resume when shown again
            val state = player.state
            // True only when the state is exactly 2 or 3; any other state leaves resumeOnShow
            // false until the next pause.
            resumeOnShow = state == 2 || state == 3
            player.pause()
        }
    }

    override fun seekIfNeeded(needSeekToPosition: Boolean) {}

    override fun releasePlayer() {
        // Stops playback before destroy releases the player.
        player?.stop()
        player?.destroy()
    }

    override fun showEmptyView() {
        // Uses the flag set by the last pauseVideo, or the initial true if no pause has happened.
        if (resumeOnShow) {
            player?.resume()
        }
    }

    override fun showVideo(videoId: String) {
        // Sends the id under the key "videoId" to addPlayNum. The !! throws if VideoApiProvider
        // returns no API, and the outcome is only logged; the view is never told.
        val map = HashMap<String, String>()
        map["videoId"] = videoId
        subscriptions.add(
                VideoApiProvider.getVideoApi()!!.addPlayNum(map)
                        .map(ResponseHelper::unwrapBaseResponse)
                        .subscribe(object : ErrorHandlingObserver<Any>() {
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                LogUtils.i("SV-TAG", "add play num fail: ${e?.localizedMessage}")
                            }

                            override fun onNext(t: Any?) {
                                LogUtils.i("SV-TAG", "add play num success: $videoId")
                            }
                        })
        )
    }

    override fun followUser(userId: String, videoId: String) {}

    override fun hideLoading() {}


    // 给指定视频点赞
    override fun playVideoAt(videoId: String, position: Int) {
        val params = HashMap<String, Any>()
        params["originId"] = videoId
        params["type"] = 3
        var observable: Observable<BaseResponse<Any?>?>? = null
        when (ShortVideoConfig.playerType) {
            1 -> observable = ApiServices.doctorApi.like(params)
            2 -> observable = ApiServices.patientApi.like(params)
        }
        if (observable == null) {
            view.onLikeResult(false, position)
            return
        }
        subscriptions.add(
                observable!!.map(ResponseHelper::unwrapBaseResponse)!!
                        .subscribe(object : ErrorHandlingObserver<Any?>() {
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                LogUtils.i("SV-TAG", "like video fail: ${e?.localizedMessage}")
                                view.onLikeResult(false, position)
                            }

                            override fun onNext(t: Any?) {
                                view.onLikeChanged(true, position)
                            }
                        })
        )
    }

    /**
     * Queries video details for id and passes a non-null result to onVideoUpdated. A null result
     * is dropped, and errors are only logged.
     */
    override fun removeVideo(id: Int) {
        subscriptions.add(
                VideoApiProvider.getVideoApi()!!.queryVideo(id)
                        .map(ResponseHelper::unwrapBaseResponse)
                        .subscribe(object : ErrorHandlingObserver<VideoRecordBean>() {
                            override fun onNext(t: VideoRecordBean?) {
                                LogUtils.i("SV-TAG", "query video detail success: $id")
                                if (t != null) {
                                    view.onVideoUpdated(t)
                                }
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                LogUtils.i("SV-TAG", "query video detail error: ${e?.localizedMessage}")
                            }

                        })
        )
    }

    override fun fetchDoctorInfo(roleType: Int, doctorIds: List<String>) {
        // Runs only when the account is logged in and has userInfo; otherwise it returns without a
        // request or a view callback.
        if (AccountService.getInstance2().isLoggedIn()) {
            //请求关注信息
            if (AccountService.getInstance2().userInfo != null) {
                val sb = StringBuffer()
                // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c",
                // and an empty list gives an empty string.
                doctorIds.let {
                    for (i in it.indices) {
                        val id = it[i]
                        sb.append(id)
                        if (i != it.size - 1) {
                            sb.append(",")
                        }
                    }
                }

                // roleType 1 uses patientApi and 2 uses doctorApi; any other value sends nothing.
                val observable = when (roleType) {
                    1 -> ApiServices.patientApi.isFan(sb.toString())
                    2 -> ApiServices.doctorApi.isFan(sb.toString())
                    else -> null
                }
                if (observable != null) {
                    subscriptions.add(observable.map(ResponseHelper::unwrapBaseResponse)
                            ?.subscribe(object : ErrorHandlingObserver<MutableMap<String, Boolean>>() {
                                override fun onNext(map: MutableMap<String, Boolean>) {
                                    // The map from the unwrapped response goes unchanged to the
                                    // view; errors go only to the base observer's handling.
                                    view.onFollowStatusLoaded(map)
                                }

                                override fun onError(throwable: Throwable?) {
                                    super.onError(throwable)
                                }
                            }))
                }
            }
        }
    }

    /**
     * Mirrors the like flow with unlike and opposite flags: a playerType other than 1 or 2, or an
     * error, calls onLikeResult(true, position), and success calls onLikeChanged(false, position).
     */
    override fun showVideoAt(videoId: String, position: Int) {
        val params = HashMap<String, Any>()
        params["originId"] = videoId
        params["type"] = 3
        var observable: Observable<BaseResponse<Any?>?>? = null
        when (ShortVideoConfig.playerType) {
            1 -> observable = ApiServices.doctorApi.unlike(params)
            2 -> observable = ApiServices.patientApi.unlike(params)
        }
        if (observable == null) {
            view.onLikeResult(true, position)
            return
        }
        subscriptions.add(
                observable!!.map(ResponseHelper::unwrapBaseResponse)!!
                        .subscribe(object : ErrorHandlingObserver<Any?>() {
                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                LogUtils.i("SV-TAG", "unlike video fail: ${e?.localizedMessage}")
                                view.onLikeResult(true, position)
                            }

                            override fun onNext(t: Any?) {
                                view.onLikeChanged(false, position)
                            }
                        })
        )
    }

    override fun playVideoItem(roleType: Int, videoRecordBean: VideoRecordBean, position: Int) {
        val params = HashMap<String, Any>()
        // idolName is added only when doctorName is non-null, so the request may carry idolId
        // alone.
        params["idolId"] = videoRecordBean.doctorId
        videoRecordBean.doctorName?.let {
            params["idolName"] = it
        }
        // roleType 1 uses patientApi and 2 uses doctorApi; any other value calls
        // onFollowFail(false, position) with no request.
        val observable = when (roleType) {
            // 添加关注
            1 -> ApiServices.patientApi.addAttention(params)
            2 -> ApiServices.doctorApi.addAttention(params)
            else -> null
        }
        if (observable == null) {
            view.onFollowFail(false, position)
            return
        }
        subscriptions.add(
                observable.map(ResponseHelper::unwrapBaseResponse)
                        ?.subscribe(object : ErrorHandlingObserver<Any?>() {
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                view.onFollowFail(false, position)
                            }

                            override fun onNext(cancelResult: Any?) {
                                // Any emitted value counts as success; its content is ignored.
                                view.onFollowSuccess(true, position)
                            }
                        })
        )
    }

    // 为列表中第position项的视频分享
    override fun shareVideo(roleType: Int, videoId: String, position: Int, platform: Platform.ShareScene) {
        val params = HashMap<String, Any>()
        params["originId"] = videoId
        params["type"] = 3
        // There is no failure branch: any roleType other than 1 or 2 falls back to feedsApi.
        val observable = when (roleType) {
            1 -> ApiServices.patientApi.share(params)
            2 -> ApiServices.doctorApi.share(params)
            else -> ApiServices.feedsApi.share(params)
        }
        subscriptions.add(
                observable?.map(ResponseHelper::unwrapBaseResponse)
                        ?.subscribe(object : ErrorHandlingObserver<String?>() {
                            override fun onNext(t: String?) {
                                LogUtils.i("SV-TAG", "add share num success: $videoId")
                                // A null result becomes an empty string before it reaches the
                                // view, together with the original platform.
                                view.onShareResult(t?:"", position, platform)
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                LogUtils.i("SV-TAG", "add share num fail: ${e?.localizedMessage}")
                                // A missing error message becomes an empty string.
                                view.onActionError(e?.localizedMessage?:"", position)
                            }
                        })
        )
    }

    /**
     * Only a double tap does anything here, by calling view.onRefreshDone; every other override
     * just defers to the interface's default behaviour.
     */
    private val onTouchGestureListener = object : OnTouchGestureListener {
        override fun onDoubleTap(event: MotionEvent) {
            view.onRefreshDone()
        }

        override fun onDown(event: MotionEvent) {
            super.onDown(event)
        }

        override fun onEndGesture() {
            super.onEndGesture()
        }

        override fun onLongPress(event: MotionEvent) {
            super.onLongPress(event)
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
            super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapConfirmed(event: MotionEvent) {
            super.onSingleTapConfirmed(event)
        }
    }
}
