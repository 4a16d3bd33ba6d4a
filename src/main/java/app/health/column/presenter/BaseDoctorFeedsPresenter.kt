/*
 * Shared presenter logic that turns feed actions (follow, like, unlike, unfollow, share) into API
 * calls chosen by roleType, unwraps each BaseResponse and reports the result back to the view.
 * Each request's subscription goes into one CompositeSubscription, so detach cancels all in-flight
 * calls at once. Paging state also lives here: subclasses build the list request from pageSize and
 * pageIndex and subscribe with newDoctorFeedsSubscriber, which advances pageIndex only after a
 * non-empty page. roleType 1 selects the patient API and 2 the doctor API; how other values are
 * handled differs per method.
 */
package app.health.column.presenter

import android.text.TextUtils
import app.news.api.ApiServices
import app.healthnews.contract.DoctorFeedsContract
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnPatientRecord
import rx.subscriptions.CompositeSubscription
import rx.Observable

abstract class BaseDoctorFeedsPresenter<T : DoctorFeedsContract.DoctorFeedsView> internal constructor(val view: T) : DoctorFeedsContract.DoctorFeedsPresenter {
    /**
     * Holds every request subscription made through this presenter; detach clears it, which
     * unsubscribes pending requests so their callbacks no longer reach the view.
     */
    val compositeSubscription = CompositeSubscription()
    var patientRecord: HnPatientRecord? = null
    val pageSize = 10
    /**
     * One-based page number sent with the next list request; it is reset to 1 on refresh and goes
     * up by one per non-empty page, so after two non-empty loads it is 3.
     */
    var pageIndex = 1
    /**
     * Time axis of the last item in the most recent non-empty page; it stays 0 until such a page
     * arrives.
     */
    var lastTimeAxis: Long = 0

    override fun followIdol(roleType: Int, idolId: String?, idolName: String?) {
        val params = HashMap<String, Any>()
        // Only non-null ids and names go into the request body, so a null idolId sends a map
        // without that key.
        if (idolId != null) {
            params["idolId"] = idolId
        }
        if (idolName != null) {
            params["idolName"] = idolName
        }
        var observable: Observable<BaseResponse<Any?>?>? = null
        when (roleType) {
            1 -> observable = ApiServices.patientApi.addAttention(params)
            2 -> observable = ApiServices.doctorApi.addAttention(params)
        }

        // Reached when roleType is neither 1 nor 2; the view gets the same onRetry callback as a
        // failed request.
        if (null == observable) {
           view.onRetry()
            return
        }

        // unwrapBaseResponse runs inside map, so any exception it throws arrives in onError rather
        // than onNext.
        compositeSubscription.add(observable.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<Any?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.onRetry()
                    }

                    override fun onNext(o: Any?) {
                        // For a null idolId, Kotlin's toString on null passes the text "null" to
                        // the view.
                        view.showDoctorStatus(idolId.toString())

                    }
                }))
    }

    /**
     * Likes content. A roleType outside 1 and 2 and a failed request both end in showEmpty;
     * success ends in onLoadFinished.
     */
    override fun praise(roleType: Int, originId: String, type: Int) {
        val param = HashMap<String, Any>()
        param["originId"] = originId
        param["type"] = type
        var observable: Observable<BaseResponse<Any?>?>? = null
        when (roleType) {
            1 -> observable = ApiServices.patientApi.like(param)
            2 -> observable = ApiServices.doctorApi.like(param)
        }

        if( null ==  observable){
            view.showEmpty()
            return
        }

        compositeSubscription.add(observable.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<Any?>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                       view.showEmpty()
                    }

                    override fun onNext(o: Any?) {
                      view.onLoadFinished()
                    }
                }))
    }

    /**
     * Same shape as praise but calls unlike: an unknown roleType or a failure ends in hideLoading,
     * and success ends in showRefreshing.
     */
    override fun cancelPraise(roleType: Int, originId: String, type: Int) {
        val param = HashMap<String, Any>()
        param["originId"] = originId
        param["type"] = type
        var observable: Observable<BaseResponse<Any?>?>? = null
        when (roleType) {
            1 ->  observable = ApiServices.patientApi.unlike(param)
            2 -> observable = ApiServices.doctorApi.unlike(param)
        }

        if( null == observable){
            view.hideLoading()
            return
        }

        compositeSubscription.add(observable.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<Any?>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.hideLoading()
                    }

                    override fun onNext(o: Any?) {
                        view.showRefreshing()

                    }
                }))
    }


    override fun loadDoctorInfo(roleType: Int, idolId: String?) {
        val params = HashMap<String, Any>()
        if (idolId != null) {
            params["idolId"] = idolId
        }
        var observable: Observable<BaseResponse<Any?>?>? = null
        // Unfollows: the view reports success through onDoctorSelected and failure through
        // showLoading. Any other roleType returns here without any view callback.
        when (roleType) {
            1 -> observable = ApiServices.patientApi.removeAttention(params)
            2 -> observable = ApiServices.doctorApi.removeAttention(params)
            else -> return
        }

        if (null == observable) {
           view.showLoading()
            return
        }
        compositeSubscription.add(observable.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<Any?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                       view.showLoading()
                    }

                    override fun onNext(o: Any?) {
                        view.onDoctorSelected(idolId)
                    }
                }))
    }

    /**
     * Unlike the other actions, any roleType other than 1 or 2 falls back to the feeds API instead
     * of returning early.
     */
    override fun shareFeed(roleType: Int, doctorFeedsBean: DoctorFeedsBean) {
        val params = HashMap<String, Any>()
        params["originId"] = doctorFeedsBean.getContentId()
        params["type"] = doctorFeedsBean.getContentType()
        var observable : Observable<BaseResponse<String>>? = null
        when (roleType) {
            1 -> observable = ApiServices.patientApi.share(params)
            2 -> observable = ApiServices.doctorApi.share(params)
            else -> observable =  ApiServices.feedsApi.share(params)
        }

        compositeSubscription.add(observable?.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<String>() {
                    override fun onNext(url: String?) {
                        // An empty or null share URL takes the same onLoadMore path as an error,
                        // so showShare only receives non-empty URLs.
                        if (TextUtils.isEmpty(url)) {
                            view.onLoadMore()
                            return
                        }
                        view.showShare(url, doctorFeedsBean)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        view.onLoadMore()
                    }
                }))
    }

    /**
     * clear, unlike unsubscribe, keeps the CompositeSubscription usable, so requests added after
     * detach still run.
     */
    override fun detach() {
        compositeSubscription.clear()
    }



    /**
     * Builds the observer for list requests; isRefresh is passed through to each view callback so
     * the view can tell a refresh from a load-more.
     */
    fun newDoctorFeedsSubscriber(isRefresh: Boolean): ErrorHandlingObserver<List<DoctorFeedsBean>> {
        return object : ErrorHandlingObserver<List<DoctorFeedsBean>>() {
            override fun onError(e: Throwable?) {
                super.onError(e)
                LogUtils.i("get doctor feeds error: " + e?.getLocalizedMessage())
               view.onLoadFailed(e?.getLocalizedMessage(), isRefresh)
            }

            override fun onNext(doctorFeedsBeans: List<DoctorFeedsBean>?) {
                // A null or empty page leaves pageIndex and lastTimeAxis unchanged, so the next
                // load-more asks for the same page again.
                if (doctorFeedsBeans == null || doctorFeedsBeans.isEmpty()) {
                    LogUtils.i("get doctor feeds success, but the list is empty")
                   view.setRefreshing(isRefresh)
                    return
                }
                LogUtils.i("get doctor feeds success")
                // advance paging and remember the time axis of the last loaded item
                pageIndex++
                lastTimeAxis = doctorFeedsBeans.get(doctorFeedsBeans.size - 1).getTimeAxis()

               view.showFeeds(doctorFeedsBeans,isRefresh)
            }
        }
    }
}
