/*
 * Defines a visa presenter that requests, shows and saves visas, where visaType is "1" if omitted.
 * All view callbacks have empty default bodies, so implementers override only those they need.
 */
package app.interrogation.callback

import android.content.Context
import app.base.presenter.Presenter
import com.ralvonia.security.bean.MoudleBean

interface SaveVisaContract {
    interface VisaPresenter : Presenter {
        fun onVisaRequested()
        fun showVisa(context: Context, id: String, name: String)
        fun saveVisa(archiveId: String, visaCode: String, visaType: String = "1")


    }

    interface VisaView {
        fun hideLoading() {}
        fun showError(localizedMessage: String) {}
        fun showErrorMessage(error: String?) {}

        fun onVerifyResult(data: MoudleBean?){}

    }
}
