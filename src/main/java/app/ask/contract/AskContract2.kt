/*
 * Declares the contract for the question-submission screen. The presenter loads the ask limit, the
 * patient record and the department list, and submits a new inquiry. Each result comes back
 * through the matching View method.
 */
package app.ask.contract

import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord

/**
 * Each screen pairs a View that receives results with a Presenter that starts the requests.
 */
interface AskContract2 {
    interface View {
        fun showPatientRecord(patientRecord: BraleNiaPatientRecord)
        fun showAskLimit(warning: BraleNiaAskLimit)
        fun showDepartments(data: List<BraleNiaFirstDepartment>)
        /**
         * Receives the id of the inquiry that the server created after a successful submission.
         */
        fun onInquiryCreated(inquiryId: Int)
    }

    interface Presenter : app.base.presenter.Presenter {
        //加载ask limit
        fun loadAskLimit()
        fun loadPatientRecord()
        /**
         * departmentId and secondaryDepartmentId are nullable, and the presenter copies them into
         * the parent and child department fields of the request.
         */
        fun submitInquiry(
            content: String,
            age: String,
            sex: Int,
            departmentId: String?,
            secondaryDepartmentId: String?,
            images: List<String>?,
            courseCode: String?
        )

        fun loadDepartments()
    }
}
