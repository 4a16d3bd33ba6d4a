/*
 * Loads pages of content for one doctorId, using the base presenter's paging state and its shared
 * list subscriber. roleType 1 uses the patient API, 2 the doctor API and any other value the feeds
 * API.
 */
package app.health.column.presenter

import app.news.api.ApiServices
import app.healthnews.contract.DoctorFeedsContract
import app.net.retrofit.ResponseHelper
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.rx.RxProgress
import rx.Observable

class DoctorFeedsPresenter(view: DoctorFeedsContract.DoctorFeedsView) : BaseDoctorFeedsPresenter<DoctorFeedsContract.DoctorFeedsView>(view), DoctorFeedsContract.DoctorFeedsPresenter {

    override fun getHealthNewsData(roleType: Int, isRefresh: Boolean, isNeedLoading: Boolean, doctorId: String?, labelCode: String?) {
        // A refresh restarts at page 1 before the request is built; a load-more sends whatever
        // pageIndex the last non-empty response left, for example 2 after one page.
        if (isRefresh) {
            pageIndex = 1
        }
        var observable :Observable<BaseResponse<List<DoctorFeedsBean>>>?  = null
        when (roleType) {
            1 -> observable = ApiServices.patientApi.fetchDoctorContent(doctorId,pageSize,pageIndex)
            2 ->  observable = ApiServices.doctorApi.fetchDoctorContent(doctorId,pageSize,pageIndex)
            else ->   observable = ApiServices.feedsApi.fetchDoctorContent(doctorId,pageSize,pageIndex)
        }

         compositeSubscription.add(observable?.map { ResponseHelper.unwrapBaseResponse(it) }
                        ?.compose { doctorListObservable ->
                            var doctorListObservable = doctorListObservable
                            // With isNeedLoading, the RxProgress transformer is applied to this
                            // request only; otherwise the list observable passes through
                            // unchanged.
                            if (isNeedLoading) {
                                doctorListObservable = doctorListObservable.compose(RxProgress.bindNonCancelableToCurrent())
                            }
                            doctorListObservable
                        }?.subscribe(newDoctorFeedsSubscriber(isRefresh)))
    }
}
