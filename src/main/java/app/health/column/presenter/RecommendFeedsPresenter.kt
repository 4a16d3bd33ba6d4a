/*
 * Loads a health news screen's content and chooses the API by role: live-content banner feeds,
 * image banners for the "healthLine" position, and a paged recommended feed. getHealthNewsData is
 * the entry point for the paged feed. It resets paging on refresh and, for a logged-in patient
 * refreshing, fetches the default patient record first so the feed request can carry its sex.
 * Paging fields, patientRecord and compositeSubscription are inherited, and each subscription is
 * added to compositeSubscription. Results reach the view through BannerView callbacks.
 */
package app.health.column.presenter

import android.text.TextUtils
import app.account.AccountService
import app.news.api.ApiServices
import app.healthnews.contract.BannerContract
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.CombinationBannerBean
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.HnPatientRecord
import com.ralvonia.rx.RxProgress
import rx.Observable

class RecommendFeedsPresenter(view: BannerContract.BannerView) : BaseDoctorFeedsPresenter<BannerContract.BannerView>(view), BannerContract.BannerPresenter {

    /**
     * Role 1 picks the patient API, 2 the doctor API, and any other value the general feeds API.
     */
    override fun loadBanner(roleType: Int, isNeedLoading: Boolean) {
        val recommendList: Observable<BaseResponse<List<DoctorFeedsBean>>>?
        when (roleType) {
            1 -> recommendList = ApiServices.patientApi.fetchLivingContent()
            2 -> recommendList = ApiServices.doctorApi.fetchLivingContent()
            else -> recommendList = ApiServices.feedsApi.fetchLivingContent()
        }

        val subscribe = recommendList
                ?.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.subscribe(object : ErrorHandlingObserver<List<DoctorFeedsBean>>() {
                    override fun onNext(doctorFeedsBeanList: List<DoctorFeedsBean>?) {
                        // A null or empty list leaves the view unchanged, so existing banner feeds
                        // stay on screen.
                        if (doctorFeedsBeanList != null && doctorFeedsBeanList.isNotEmpty()) {
                            view.showBannerFeeds(doctorFeedsBeanList)
                        }
                    }
                })
        compositeSubscription.add(subscribe)
    }

    fun loadRecommendFeeds(roleType: Int, isRefresh: Boolean, isNeedLoading: Boolean) {
        val recommendList: Observable<BaseResponse<List<DoctorFeedsBean>>>?
        // Fall back to "0" when the patient record has no sex set
        val sex = if (!TextUtils.isEmpty(patientRecord?.sex)) {
            patientRecord!!.sex
        } else {
            "0"
        }
        when (roleType) {
            1 -> recommendList = ApiServices.patientApi.fetchRecommendList(pageSize, pageIndex, sex)
            2 -> recommendList = ApiServices.doctorApi.fetchRecommendList(pageSize, pageIndex, sex)
            else -> recommendList = ApiServices.feedsApi.fetchRecommendList(pageSize, pageIndex, sex)
        }

        // Unwraps the response, optionally binds a progress indicator, then hands the list to the
        // inherited subscriber built for this refresh flag.
        val subscribe = recommendList
                ?.map { ResponseHelper.unwrapBaseResponse(it) }
                ?.compose(Observable.Transformer<List<DoctorFeedsBean>, List<DoctorFeedsBean>> { doctorListObservable ->
                    // Show a non-cancelable progress indicator only when loading is requested
                    if (isNeedLoading) {
                        doctorListObservable.compose(RxProgress.bindNonCancelableToCurrent())
                    } else {
                        doctorListObservable
                    }
                })
                ?.subscribe(newDoctorFeedsSubscriber(isRefresh))
        compositeSubscription.add(subscribe)
    }

    /**
     * Role 2 uses the common-banner endpoint and every other role the regular one. Both request
     * the "healthLine" position.
     */
    override fun loadFeedsByRole(roleType: Int) {
        val homeBannerBeanList: Observable<BaseResponse<List<CombinationBannerBean>>>
        if (roleType == 2) {
            homeBannerBeanList = ApiServices.bannerApi.fetchCommonBanners("", "healthLine")
        } else {
            homeBannerBeanList = ApiServices.bannerApi.fetchBanners("", "healthLine")
        }
        compositeSubscription.add(homeBannerBeanList
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .subscribe(object : ErrorHandlingObserver<List<CombinationBannerBean>>() {
                    // Logs the error and passes null, which is the same value the view gets when
                    // no "healthLine" entry is found.
                    override fun onError(e: Throwable) {
                        LogUtils.e(e.toString())
                        view.showBanners(null)
                    }

                    override fun onNext(homeBannerBeans: List<CombinationBannerBean>) {
                        var bannerList: List<CombinationBannerBean.BannerListBean>? = null
                        if (!homeBannerBeans.isEmpty()) {
                            // Null entries are skipped. If several entries have position
                            // "healthLine", the last one's list wins, and no match leaves
                            // bannerList null.
                            for (bannerBean in homeBannerBeans) {
                                if (bannerBean != null) {
                                    when (bannerBean.positionCode) {
                                        "healthLine" -> bannerList = bannerBean.bannerList

                                    }
                                }
                            }
                        }
                        view.showBanners(bannerList)
                    }
                })
        )
    }

    override fun getHealthNewsData(roleType: Int, isRefresh: Boolean, isNeedLoading: Boolean, doctorId: String?, labelCode: String?) {
        // Refresh restarts paging at page 1; otherwise the current pageIndex is used unchanged.
        if (isRefresh) {
            pageIndex = 1
        }

        if (roleType == 1) {
            // On refresh of a logged-in user, fetch the default patient record before loading the feeds
            if (isRefresh && AccountService.getInstance2().isLoggedIn && AccountService.getInstance2().userInfo != null) {
                // The record lookup uses the logged-in user's id and may show the same optional
                // progress indicator as the feed load.
                compositeSubscription.add(ApiServices.archivesApi.fetchDefaultRecord(AccountService.getInstance2().userInfo.userid)
                        ?.map { ResponseHelper.unwrapBaseResponse(it) }
                        ?.compose(Observable.Transformer<HnPatientRecord?, HnPatientRecord?> { doctorListObservable ->
                            if (isNeedLoading) {
                                doctorListObservable.compose(RxProgress.bindNonCancelableToCurrent())
                            } else {
                                doctorListObservable
                            }
                        })
                        ?.subscribe(object : ErrorHandlingObserver<HnPatientRecord?>() {
                            override fun onNext(patientRecord: HnPatientRecord?) {
                                // The record is stored before loadRecommendFeeds runs, because
                                // that method reads the field to choose the sex parameter.
                                this@RecommendFeedsPresenter.patientRecord = patientRecord
                                LogUtils.i("recommend list: get default patient success")
                                loadRecommendFeeds(roleType, isRefresh, isNeedLoading)
                            }

                            override fun onError(e: Throwable?) {
                                LogUtils.i("recommend list: get default patient error")
                                // Clearing the record makes the feed fall back to sex "0", and the
                                // feed still loads after a failed record lookup.
                                patientRecord = null
                                loadRecommendFeeds(roleType, isRefresh, isNeedLoading)
                            }
                        }))

            } else {
                // A patient who is paging further or is logged out reuses whatever record was
                // stored earlier, possibly none.
                loadRecommendFeeds(roleType, isRefresh, isNeedLoading)
            }
        } else {
            // Non-patient roles never use a patient record, so clearing it forces sex "0".
            patientRecord = null
            loadRecommendFeeds(roleType, isRefresh, isNeedLoading)
        }
    }
}
