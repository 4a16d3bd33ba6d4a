/*
 * Pairs the my-question detail screen with its presenter. The presenter loads an inquiry's reply
 * detail and doctor info, sends follow-ups, and adds or removes a doctor for a patient. The view
 * gets one callback for each of these results.
 */
package com.ralvonia.bralenia.ui.contract

import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.progressbar.interfaces.IProgressView

/**
 * 我的提问contract
 */
interface BraleNiaMyAskContract {
    /**
     * Extends IProgressView, so the progress display hooks belong to this same view.
     */
    interface IView : IProgressView {
        fun viewAskDetailSuccess(replyDetail: BraleNiaReplyDetail?)
        fun viewInitSuccess(replyDetail: BraleNiaReplyDetail?, doctorInfo: BraleNiaDoctorInfo?)
        fun sendAskAgainSuccess(askDetail: BraleNiaReplyDetail?)
        fun viewGetDoctorRelationInfoSuccess(doctorInfo: BraleNiaDoctorInfo?)
        /**
         * The Boolean reports whether the add went through; the removal callback below follows the
         * same rule.
         */
        fun viewAddDoctorSuccess(isAddSuccess: Boolean)
        fun viewRemoveDoctorSuccess(isRemoveSuccess: Boolean)
    }

    interface Presenter : BasePresenter {
        fun askDetail(inquiryId: String)
        fun init(inquiryId: String)
        fun sendAskAgain(inquiryCtx: String, inquiryId: String, questionImages: List<String>?)
        fun getDoctorInfo(doctorId: String?, patientId: String?)
        fun addDoctor(doctorId: String?, patientId: String?)
        fun removeDoctor(doctorId: String?, patientId: String?)
    }
}
