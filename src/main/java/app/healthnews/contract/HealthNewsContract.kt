/*
 * Contract for the health news screen, extending the doctor feeds contract with loading
 * recommended doctors for a role type, hiding them, reporting load errors and showing patient
 * feeds from a nullable list.
 */
package app.healthnews.contract

import com.ralvonia.healthnews.model.DoctorFeedsBean
import com.ralvonia.healthnews.model.RecommendDoctorInfo

interface HealthNewsContract {
    interface HealthNewsView :DoctorFeedsContract.DoctorFeedsView {

        fun onRecommendDoctorsLoaded(list: List<RecommendDoctorInfo>?)

        fun onLoadError(msg:String?)

        fun hideRecommend()
    }


    interface HealthNewsPresenter : DoctorFeedsContract.DoctorFeedsPresenter {
        fun loadRecommend(roleType:Int)

        fun showPatientFeeds(doctorFeedsBeans   : List<DoctorFeedsBean?>?)
    }

}
