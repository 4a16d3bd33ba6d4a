/*
 * Loads recommended doctors and the followed-doctors feed, and stores for each user the newest
 * feed time seen. For role 1, loadRecommend first fetches the user's default patient record so
 * that its sex can filter loadRecommendDoctors; role 2 skips the record. getHealthNewsData pages
 * through follow lists with the same time-axis cursor and the same subscriber as the label feed,
 * using state from BaseDoctorFeedsPresenter. Unknown roles end in onLoadError or onLoadFailed and
 * make no request.
 */
package app.health.column.presenter

import android.text.TextUtils
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnPatientRecord
import com.ralvonia.healthnews.model.RecommendDoctorInfo
import com.ralvonia.rx.RxProgress
import app.account.AccountService
import app.health.stats.HealthNewsFollowCache
import app.healthnews.contract.HealthNewsContract.HealthNewsPresenter
import app.healthnews.contract.HealthNewsContract.HealthNewsView
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.news.api.ApiServices

class RecommendPresenter(view: HealthNewsView) : BaseDoctorFeedsPresenter<HealthNewsView>(view), HealthNewsPresenter {


    /**
     * 获取推荐的医生列表
     * @param roleType 角色
     */
    override fun loadRecommend(roleType: Int) {
        // 已登录用户结合档案信息
        when (roleType) {
            // A failed record fetch still loads recommendations, only without a record, so the
            // only thing lost is the sex filter.
            1 -> compositeSubscription.add(
                    ApiServices
                            .archivesApi
                            .fetchDefaultRecord(AccountService.getInstance2().userInfo.userid)
                            ?.map { ResponseHelper.unwrapBaseResponse(it) }
                            ?.subscribe(object : ErrorHandlingObserver<HnPatientRecord>() {
                                override fun onNext(patientRecord: HnPatientRecord?) {
                                    loadRecommendDoctors(roleType, patientRecord)
                                }

                                override fun onError(e: Throwable?) {
                                    loadRecommendDoctors(roleType, null)
                                }
                            })
            )
            2 -> {
                loadRecommendDoctors(roleType, null)
            }
            else -> {
                view.onLoadError("the role is wrong")
            }
        }


    }

    override fun showPatientFeeds(doctorFeedsBeans: List<DoctorFeedsBean?>?) {
        // 按用户缓存最新的时间轴
        if (AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().userInfo != null) {
            if (!TextUtils.isEmpty(AccountService.getInstance2().userInfo.userid)) {
                // The first element's timeAxis is taken as the maximum. A null or empty list, or a
                // null first element, gives 0, and 0 can never beat the stored default of 0.
                val maxTime = if (doctorFeedsBeans == null || doctorFeedsBeans.isEmpty()) 0L else (doctorFeedsBeans[0]?.timeAxis ?: 0L)

                var map = HealthNewsFollowCache.instance.maxAxis ?: HashMap<String, Long>()
                // The stored value only grows: if 500 is stored and maxTime is 300, the entry
                // stays at 500, but the map is still written back below.
                if (maxTime > (map[AccountService.getInstance2().userInfo.userid] ?: 0)) {
                    map[AccountService.getInstance2().userInfo.userid] = maxTime
                }
                HealthNewsFollowCache.instance.maxAxis = map
            }
        }
    }

    /**
     * 请求推荐的医生列表
     * @param roleType 角色
     * @param patientRecord 患者档案，可为空
     */
    fun loadRecommendDoctors(roleType: Int, patientRecord: HnPatientRecord?) {
        // Both a null record and a null or empty sex send "0" to the API.
        val sex = if (TextUtils.isEmpty(patientRecord?.sex)) "0" else patientRecord!!.sex
        val listObservable = when (roleType) {
            1 -> {
                ApiServices.patientApi.fetchRecommendDoctors(sex)
            }
            2 -> {
                ApiServices.doctorApi.fetchRecommendDoctors(sex)
            }
            else -> {
                view.onLoadError("the role is wrong")
                // The return skips the subscription, so an unknown role only reports the error and
                // makes no request.
                return
            }
        }
        compositeSubscription.add(listObservable?.map { ResponseHelper.unwrapBaseResponse(it) } ?.subscribe(object : ErrorHandlingObserver<List<RecommendDoctorInfo>?>() {
            override fun onError(e: Throwable?) {
                LogUtils.i("recommend list: get default patient error")
                view.onLoadError(e?.localizedMessage)
            }

            override fun onNext(doctors: List<RecommendDoctorInfo>?) {
                if (doctors.isNullOrEmpty()) {
                    // A null or empty list goes through onError, so the view gets onLoadError with
                    // this message instead of onRecommendDoctorsLoaded.
                    onError(Exception("the recommend doctor list is empty"))
                } else {
                    view.onRecommendDoctorsLoaded(doctors)
                }
            }
        }))
    }


    override fun getHealthNewsData(
            roleType: Int,
            isRefresh: Boolean,
            isNeedLoading: Boolean,
            doctorId: String?,
            labelCode: String?
    ) {
        when (roleType) {
            0 -> {
                // Role 0 is treated as not logged in and fails before any paging state is touched,
                // so pageIndex and lastTimeAxis keep their values.
                view.onLoadFailed("账号未登录", isRefresh)
                return
            }
            else -> {
            }
        }
        if (isRefresh) {
            pageIndex = 1
            lastTimeAxis = 0
        }
        // Unlike the label feed, the cursor goes in as a Long and no nav key is sent.
        val queryMap: MutableMap<String, Long> = HashMap()
        if (lastTimeAxis == 0L) {
            lastTimeAxis = Long.MAX_VALUE
        }
        queryMap["timeAxisNext"] = lastTimeAxis
        val subscription = when (roleType) {
            2 -> {
                ApiServices.doctorApi.fetchFollowList(queryMap)
            }
            1 -> {
                ApiServices.patientApi.fetchFollowList(queryMap)
            }
            else -> null
        }
        // Roles other than 0, 1 and 2 fail here with the same not-logged-in message. Paging was
        // already reset on a refresh, so they leave pageIndex at 1 and lastTimeAxis at
        // Long.MAX_VALUE.
        if (subscription == null) {
            view.onLoadFailed("账号未登录", isRefresh)
            return
        }
        compositeSubscription.add(
                subscription
                        .map { ResponseHelper.unwrapBaseResponse(it) }
                        ?.compose { doctorListObservable ->
                            if (isNeedLoading) {
                                // The progress binding and the subscriber match
                                // LabelFeedsPresenter, so both feeds go through the base
                                // presenter's result handling.
                                doctorListObservable.compose(RxProgress.bindNonCancelableToCurrent<List<DoctorFeedsBean>>())
                            } else {
                                doctorListObservable
                            }
                        }
                        ?.subscribe(newDoctorFeedsSubscriber(isRefresh))
        )
    }
}
