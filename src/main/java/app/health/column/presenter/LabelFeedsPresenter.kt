/*
 * Requests one page of feed items for a label code and picks the doctor, patient or general feeds
 * endpoint by role. Paging state (pageIndex, lastTimeAxis) and compositeSubscription come from
 * BaseDoctorFeedsPresenter. The response is unwrapped by ResponseHelper, may get a progress
 * binding, and goes to newDoctorFeedsSubscriber(isRefresh).
 */
package app.health.column.presenter

import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.rx.RxProgress
import app.healthnews.contract.DoctorFeedsContract.DoctorFeedsPresenter
import app.healthnews.contract.DoctorFeedsContract.DoctorFeedsView
import app.net.retrofit.ResponseHelper
import app.news.api.ApiServices

class LabelFeedsPresenter(view: DoctorFeedsView) :
        BaseDoctorFeedsPresenter<DoctorFeedsView>(view), DoctorFeedsPresenter {

    override fun getHealthNewsData(
            roleType: Int,
            isRefresh: Boolean,
            isNeedLoading: Boolean,
            doctorId: String?,
            labelCode: String?
    ) {
        // A refresh restarts paging, and the zeroed lastTimeAxis is then replaced just below.
        if (isRefresh) {
            pageIndex = 1
            lastTimeAxis = 0
        }
        val queryMap: MutableMap<String, String> = HashMap()
        // Zero means there is no cursor yet, so the first request sends
        // timeAxisNext=9223372036854775807 instead of 0.
        if (lastTimeAxis == 0L) {
            lastTimeAxis = Long.MAX_VALUE
        }
        queryMap["timeAxisNext"] = lastTimeAxis.toString()
        queryMap["nav"] = labelCode ?: ""

        // Role 2 uses doctorApi and role 1 uses patientApi; any other value, including 0, falls
        // back to feedsApi.
        val articleListObservable = when (roleType) {
            2 -> {
                ApiServices.doctorApi.fetchNavList(queryMap)
            }
            1 -> {
                ApiServices.patientApi.fetchNavList(queryMap)
            }
            else -> {
                ApiServices.feedsApi.fetchNavList(queryMap)
            }
        }
        compositeSubscription.add(
                articleListObservable
                        ?.map { ResponseHelper.unwrapBaseResponse(it) }
                         ?.compose { doctorListObservable ->
                            if (isNeedLoading) {
                                // With isNeedLoading, the request is bound to a non-cancelable
                                // progress indicator; otherwise the stream passes through
                                // unchanged.
                                doctorListObservable.compose(RxProgress.bindNonCancelableToCurrent<List<DoctorFeedsBean>>())
                            } else {
                                doctorListObservable
                            }
                        }
                        ?.subscribe(newDoctorFeedsSubscriber(isRefresh))
        )
    }




}
