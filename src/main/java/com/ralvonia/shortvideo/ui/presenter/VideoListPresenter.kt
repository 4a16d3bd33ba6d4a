/*
 * Loads pages of short videos through the short-video API and reports success, empty or failure to
 * the view, then fills in missing cover images. Request parameters come from the current `page`,
 * the page size and the login role. `page` goes back to 1 on refresh and advances only when a
 * non-empty page arrives. Covers are built by extracting a video frame on a pool of up to five
 * threads, and each result is written back on the main thread. `onUnSubscribe` clears the pending
 * requests and stops the pool; the next cover load creates a new pool.
 */
package com.ralvonia.shortvideo.ui.presenter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import cn.ralvonia.api.utils.LogUtils

import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.core.account.AccountService
import com.ralvonia.shortvideo.bean.VideoListBean
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.shortvideo.manager.SVVideoManager
import com.ralvonia.shortvideo.net.ApiClient
import com.ralvonia.shortvideo.ui.contract.VideoListContract

import java.util.concurrent.Executors

import rx.subscriptions.CompositeSubscription

/**
 * 短视频点播列表接口.
 **/
class VideoListPresenter(val view: VideoListContract.View) : VideoListContract.Presenter {
    private val subscriptions = CompositeSubscription()

    /**
     * 记录当前查询视频的页码.
     */
    var page = 1

    /**
     * 线程池（最多5个线程）
     */
    private var executor = Executors.newFixedThreadPool(5)

    /**
     * 主线程 Handler
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * 获取视频List.
     */
    override fun getVideoList(isRefresh: Boolean, pageSize: Int) {
        // Passes a null doctorId, so this overload never sends a doctorId parameter.
        getVideoList(isRefresh, null, pageSize)
    }

    override fun onUnSubscribe() {
        subscriptions.clear()
        executor.shutdownNow()
    }

    /**
     * 获取视频List.
     */
    override fun getVideoList(isRefresh: Boolean, doctorId: String?, pageSize: Int) {
        // Refresh resets to page 1 before the parameters are built, so the first page is requested
        // again.
        if (isRefresh) {
            page = 1
        }
        val params: MutableMap<String, String> = HashMap()
        params["page"] = page.toString()
        params["pageSize"] = pageSize.toString()
        // Logged-in users send the role from SVVideoManager; anyone else is sent as userType 3.
        if (AccountService.getInstance() != null && AccountService.getInstance().isLogin) {
            params["userType"] = SVVideoManager.getRole().toString()
        } else {
            params["userType"] = 3.toString()
        }
        // doctorId is sent only for role 2, and only if non-empty; TextUtils.isEmpty is true for
        // null, so the `!!` below cannot hit null.
        if (SVVideoManager.getRole() == 2 && !TextUtils.isEmpty(doctorId)) {
            params["doctorId"] = doctorId!!
        }
        subscriptions.add(
            ApiClient.getSVShortVideoApi()!!.getVideos(params)
                    .map(Pretreat::pretreat)
                    .subscribe(object : CallBack<VideoListBean>() {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            val errorInfo = e?.localizedMessage ?: "get video list error"
                            LogUtils.i("SV-TAG", errorInfo)
                            // On failure `page` has not changed, so the view gets the page that
                            // failed.
                            view.onViewGetVideoListFail(errorInfo, page)
                        }

                        override fun onNext(t: VideoListBean?) {
                            // `page` is incremented before the view is called, so the view gets
                            // the next page to request: after the first load of page 1 it receives
                            // 2.
                            if (t?.records != null && t.records!!.size > 0) {
                                page++
                                view.onViewGetVideoListSuccess(t, isRefresh, page)
                                // Runs after the view already holds these records; covers are
                                // assigned later, on the main thread, into the same bean objects.
                                loadMissingCovers(t.records!!)
                            } else {
                                LogUtils.i("SV-TAG", "get video list empty")
                                // An empty or missing record list leaves `page` unchanged.
                                view.onViewGetVideoListEmpty(isRefresh, page)
                            }
                        }
                    }))
    }

    private fun loadMissingCovers(videoList: List<VideoRecordBean>) {
        // A pool stopped by onUnSubscribe is replaced, so later list loads can still extract
        // covers.
        if (executor.isShutdown) {
            executor = Executors.newFixedThreadPool(5)
        }
        for (bean in videoList) {
            // Only records with a null coverImg are queued, one task each.
            if (bean.coverImg == null) {
                // Frame extraction runs on the pool; the result is posted to the main-thread
                // handler, so coverImg is only written there. A failed extraction writes null.
                executor.execute {
                    // 耗时方法被放到子线程去执行
                    val cover = extractFrame(bean.videoUrl)
                    // 切换到主线程执行耗之后的操作
                    handler.post { bean.coverImg = cover }
                }
            }
        }
    }

    /**
     * Opens the URL with an empty header map and takes the frame at 1000 microseconds. Any
     * exception gives null, and the retriever is released in every case.
     */
    private fun extractFrame(cover: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            retriever.setDataSource(cover, HashMap())
            bitmap = retriever.getFrameAtTime(1000)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return bitmap
    }

}
