/*
 * Contract for a payment-choice screen, whose presenter queries visa status and reports a possibly
 * null PatientRecord or an error message.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract

import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.mvp.presenter.BasePresenter

interface MiChoosePaymentContract {

    interface View {
        fun onViewGetIsOpenVisaForXJError(error: String)
        fun onViewGetIsOpenVisaForXJSuccess(t: PatientRecord?)
    }

    interface Presenter : BasePresenter {
        fun getIsOpenVisaForXJ()
    }
}
