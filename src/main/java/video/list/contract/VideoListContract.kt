/*
 * Contract for paged video list loading. Both load methods default to pages of 10, and each view
 * callback echoes the page (and, where present, the refresh flag) so the view knows which request
 * it answers.
 */
package video.list.contract

import app.base.presenter.Presenter
import com.ralvonia.shortvideo.bean.VideoListBean

class VideoListContract {
    interface VideoListPresenter : Presenter {
        fun loadVideoList(isRefresh: Boolean, page: Int, pageSize: Int = 10)
        /**
         * A null doctorId, the default, loads the list without a doctor filter.
         */
        fun loadVideoListByDoctor(isRefresh: Boolean, page: Int, doctorId: String? = null, pageSize: Int = 10)
    }
    
    interface VideoListView {
        fun onVideoListLoaded(videos: VideoListBean?, isRefresh: Boolean, page: Int)
        fun onVideoListError(localizedMessage: String, page: Int)
        fun onVideoListEmpty(isRefresh: Boolean, page: Int)
    }
}
