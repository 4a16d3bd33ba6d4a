/*
 * Defines the patient card-binding screen's MVP contract. The presenter starts or stops the ESSSDK
 * and saves a visa record, and the View callbacks have empty defaults.
 */
package com.ralvonia.medicalinterrogationshell.ui.contract

import android.content.Context

import com.ralvonia.mvp.presenter.BasePresenter
import com.ralvonia.security.bean.MoudleBean

interface MiChoosePatientBinCardContract {

    interface View {
        fun onViewStartSuccess(data: MoudleBean?) {}

        fun onViewStartFail(error: String?) {}

        fun onViewSaveVisaSuccess() {}

        fun onViewSaveVisaFail(localizedMessage: String) {}
    }

    interface Presenter : BasePresenter {
        fun startESSSDK(context: Context, id: String, name: String)

        fun stopESSDK()

        /**
         * visaType defaults to "1" when callers omit it.
         */
        fun saveVisa(archiveId: String, visaCode: String, visaType: String = "1")
    }
}
