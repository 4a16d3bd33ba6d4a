/*
 * Pairs the ask-a-question screen with its presenter. The view receives departments, the new
 * inquiry id, limit warnings and a default patient record, and the presenter fetches or submits
 * each of these.
 */
package com.ralvonia.bralenia.ui.contract

import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import com.ralvonia.mvp.presenter.BasePresenter

/**
 * 提问contract
 */
interface BraleNiaAskQuestionContract {
    interface IView {
        fun showDepartmentData(data: List<BraleNiaFirstDepartment>)
        /**
         * Receives the inquiry id the server returned for the new question.
         */
        fun submitSuccess(inquiryId: Int)
        /**
         * Called by getAskLimit and also from submit errors with a locally built limit.
         */
        fun showWarning(warning: BraleNiaAskLimit)
        fun fillPatientInfo(patientRecord: BraleNiaPatientRecord)
    }

    interface Presenter : BasePresenter {
        fun getDepartmentData()
        fun submit(
            content: String,
            age: String,
            sex: Int,
            departmentId: String?,
            secondaryDepartmentId: String?,
            images: MutableList<String>?,
            courseCode: String?
        )

        fun getAskLimit()
        fun queryDefaultRecord()
    }
}
