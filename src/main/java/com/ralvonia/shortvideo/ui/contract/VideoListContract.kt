/*
 * Declares the MVP contract for a paged video list. The presenter reports each load as success,
 * empty or failure, and it passes back the page and, except on failure, the isRefresh flag.
 */
package com.ralvonia.shortvideo.ui.contract

import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.shortvideo.bean.VideoListBean

class VideoListContract {
    interface View {

        fun onViewGetVideoListSuccess(
            videos: VideoListBean?,
            isRefresh: Boolean,
            page: Int
        )

        fun onViewGetVideoListEmpty(isRefresh: Boolean, page: Int)

        fun onViewGetVideoListFail(localizedMessage: String, page: Int)
    }

    interface Presenter : BasePresenter {
        /**
         * The second parameter is named page, but it defaults to 10, the same default that
         * pageSize has below.
         */
        fun getVideoList(isRefresh: Boolean, page: Int = 10)

        /**
         * This overload can narrow the list by doctorId, and a null doctorId is the default.
         */
        fun getVideoList(
            isRefresh: Boolean,
            doctorId: String? = null,
            pageSize: Int = 10
        )
    }
}
