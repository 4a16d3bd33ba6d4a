/*
 * Groups two interfaces for a video player screen. VideoPlayerView extends Presenter and lists
 * playback, follow, removal and share operations. VideoActionView lists the callbacks that report
 * their outcomes, most keyed by the item position. Only the signatures are declared here.
 */
package video.list.contract

import android.content.Context
import android.view.ViewGroup
import app.base.presenter.Presenter
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.playerbase.event.OnPlayerEventListener
import thirdparty.share.Platform

class VideoContract {
    interface VideoPlayerView : Presenter {
        fun initPlayer(context: Context, onPlayerEventListener: OnPlayerEventListener)

        fun showPlayerView(container: ViewGroup, path: String)

        fun playVideoAt(videoId: String, position: Int)

        fun playVideoItem(roleType: Int, videoRecordBean: VideoRecordBean, position: Int)

        fun releasePlayer()

        fun seekIfNeeded(needSeekToPosition: Boolean)

        fun showEmptyView()

        fun hideLoading()

        fun showVideoAt(videoId: String, position: Int)

        fun fetchDoctorInfo(roleType: Int, doctorId: List<String>)

        fun followUser(userId: String, videoId: String)

        /**
         * Takes the video id as an Int, unlike the String ids in the other methods.
         */
        fun removeVideo(videoId: Int)

        fun showVideo(videoId: String)

        fun pauseVideo()

        /**
         * The matching result arrives through onShareResult with the share URL, the same position
         * and the same platform scene.
         */
        fun shareVideo(roleType: Int, videoId: String, position: Int, platform: Platform.ShareScene)
    }

    interface VideoActionView {
        fun onRefreshDone()

        fun onFollowStatusLoaded(map: Map<String, Boolean>)

        /**
         * onFollowSuccess and onFollowFail both carry the requested follow state and the item
         * position, so the view can update or revert that row.
         */
        fun onFollowSuccess(isFollow: Boolean, position: Int)

        fun onVideoUpdated(videoRecordBean: VideoRecordBean)

        fun onFollowFail(isFollow: Boolean, position: Int)

        fun onActionError(error: String, position: Int)

        fun onShareResult(shareUrl: String, position: Int, platform: Platform.ShareScene)

        fun onLikeResult(isLike: Boolean, position: Int)

        fun onLikeChanged(isLike: Boolean, position: Int)
    }
}
