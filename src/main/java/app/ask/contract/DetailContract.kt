/*
 * Declares the contract for the inquiry detail screen. The presenter loads reply details and
 * doctor info, removes the inquiry, adds, removes or checks a doctor for a patient, and sends a
 * follow-up question. The view receives each outcome, several of them as nullable values or plain
 * success flags.
 */
package app.ask.contract

import app.loading.api.StateView
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail

interface DetailContract {

    /**
     * Unlike the other View interfaces, this one also extends StateView.
     */
    interface View : StateView {

        fun showAskDetail(askDetail: BraleNiaReplyDetail?)

        fun showReplyDetail(replyDetail: BraleNiaReplyDetail?)

        fun showRemoveResult(isRemoveSuccess: Boolean)

        fun showOpenStatus(open: Boolean?)

        fun showDoctorInfo(doctorInfo: BraleNiaDoctorInfo?)

        /**
         * Delivers a reply detail and the doctor info together in one call, and either one may be
         * null.
         */
        fun showReplyAndDoctor(replyDetail: BraleNiaReplyDetail?, doctorInfo: BraleNiaDoctorInfo?)

        fun showAddResult(isAddSuccess: Boolean)
    }

    interface Presenter : app.base.presenter.Presenter {

        fun removeInquiry(inquiryId: String)

        /**
         * The doctor and patient ids of these three requests are nullable, while the ids of the
         * other requests are not.
         */
        fun addDoctor(doctorId: String?, patientId: String?)
        fun removeDoctor(doctorId: String?, patientId: String?)
        fun checkDoctor(doctorId: String?, patientId: String?)

        fun askAgain(
            inquiryCtx: String,
            inquiryId: String,
            questionImages: List<String>?
        )

        fun loadDoctorInfo(doctorId: String)

        fun loadReplyDetail(inquiryId: String)
    }
}
