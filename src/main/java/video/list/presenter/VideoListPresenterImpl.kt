/*
 * Loads one page of videos over RxJava. It builds query parameters from the page, page size, login
 * state and config, unwraps the base response, and reports to the view. A non-empty list goes to
 * onVideoListLoaded, a null or empty result goes to onVideoListEmpty, and a failure goes to
 * onVideoListError. Each request's subscription is held in one composite so detach can cancel
 * pending loads. loadVideoList is the same request with no doctor filter.
 */
package video.list.presenter

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.account.AccountService
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.shortvideo.config.ShortVideoConfig
import app.shortvideo.service.VideoApiProvider
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.shortvideo.bean.VideoListBean
import video.list.contract.VideoListContract
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class VideoListPresenterImpl(
    val view: VideoListContract.VideoListView
) : VideoListContract.VideoListPresenter {

    private val subscriptions = CompositeSubscription()
    private var executor: ExecutorService = Executors.newFixedThreadPool(5)
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun loadVideoListByDoctor(isRefresh: Boolean, page: Int, doctorId: String?, pageSize: Int) {
        val params = HashMap<String, String>()
        params["page"] = page.toString()
        params["pageSize"] = pageSize.toString()
        // userType is 3 when no account service instance exists or the user is logged out.
        // Otherwise it is ShortVideoConfig.playerType, so a logged-in user with playerType 2 sends
        // "2".
        var type = 3
        if (AccountService.getInstance2() != null) {
            type = if (AccountService.getInstance2().isLoggedIn) {
                ShortVideoConfig.playerType
            } else {
                3
            }
        }
        params["userType"] = type.toString()

        // The doctor filter is sent only when playerType is 2 and doctorId is non-empty. Any other
        // case drops it even if an id was passed.
        if (ShortVideoConfig.playerType == 2 && !TextUtils.isEmpty(doctorId)) {
            params["doctorId"] = doctorId!!
        }

        subscriptions.add(
            VideoApiProvider.getVideoApi()!!
                .listVideos(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(object : ErrorHandlingObserver<VideoListBean?>() {
                    override fun onNext(content: VideoListBean?) {
                        // Null content or null records count as size 0, so they take the empty
                        // path, not the error path.
                        if (content?.records?.size ?: 0 > 0) {
                            view.onVideoListLoaded(content, isRefresh, page)
                        } else {
                            LogUtils.i("SV-TAG", "get video list empty")
                            view.onVideoListEmpty(isRefresh, page)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // The base observer's error handling runs first. The view then receives
                        // the exception's message, or a fixed fallback when there is none.
                        super.onError(e)
                        val message = e?.localizedMessage ?: "get video list error"
                        LogUtils.i("SV-TAG", message)
                        view.onVideoListError(message, page)
                    }
                })
        )
    }
    
    override fun loadVideoList(isRefresh: Boolean, page: Int, pageSize: Int) {
        loadVideoListByDoctor(isRefresh, page, null, pageSize)
    }

    override fun detach() {
        // clear unsubscribes every pending request but keeps the composite usable, so loads
        // started after detach still get tracked.
        subscriptions.clear()
    }
}
