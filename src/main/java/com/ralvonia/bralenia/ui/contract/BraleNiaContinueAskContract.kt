/*
 * Pairs the follow-up question screen with a presenter that sends the follow-up text, inquiry id
 * and optional image list.
 */
package com.ralvonia.bralenia.ui.contract

import com.ralvonia.mvp.presenter.BasePresenter

/**
 * 追问contract
 */
interface BraleNiaContinueAskContract {
    interface IView {
        fun sendSuccess()
        fun showWarning()
    }

    interface Presenter : BasePresenter {
        fun sendAskAgain(inquiryCtx: String, inquiryId: String, questionImages: List<String>?)
    }
}
