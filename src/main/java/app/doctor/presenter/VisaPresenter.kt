/*
 * Forwards signature actions for a view: it verifies a signer through SignFlow, saves a visa
 * record through the patient API, and closes the EsscSDK instance when asked. Subscriptions from
 * verification and saving go into one CompositeSubscription that detach clears.
 */
package app.doctor.presenter

import android.content.Context
import app.interrogation.callback.SaveVisaContract
import app.medical.net.ApiProvider as ApiClient
import app.net.retrofit.ErrorHandlingObserver
import com.ralvonia.bj.network.impl.Pretreat
import app.sign.callback.SignCallback
import app.sign.flow.SignFlow
import com.ralvonia.security.bean.MoudleBean
import hc.mhis.paic.com.essclibrary.EsscSDK
import rx.subscriptions.CompositeSubscription

class VisaPresenter(view: SaveVisaContract.VisaView) : SaveVisaContract.VisaPresenter {
    private val view: SaveVisaContract.VisaView = view
    private val subscriptions = CompositeSubscription()


    override fun detach() {
        subscriptions.clear()
    }

    /**
     * Only closes the EsscSDK singleton. It makes no request and does not call the view.
     */
    override fun onVisaRequested() {
        EsscSDK.getInstance().closeSDK()
    }

    /**
     * SignFlow.verify returns a Subscription, which is kept so that detach can cancel it. The
     * result can be null and reaches the view unchanged.
     */
    override fun showVisa(context: Context, id: String, name: String) {
        val subscription =
            SignFlow.verify(context, id, name, object : SignCallback {
                override fun onSuccess(result: MoudleBean?) {
                    view.onVerifyResult(result)
                }

                override fun onError(errorMsg: String?) {
                    view.showErrorMessage(errorMsg)
                }
            })
        subscriptions.add(subscription)
    }

    override fun saveVisa(archiveId: String, visaCode: String, visaType: String) {
        // The three values are sent under the keys archiveId, visaCode and visaType.
        val params = HashMap<String, String>()
        params["archiveId"] = archiveId
        params["visaCode"] = visaCode
        params["visaType"] = visaType

        subscriptions.add(
            ApiClient.getPatientApi()!!
                .saveVisa(params)!!
                .map(Pretreat::pretreat)
                .subscribe(object : ErrorHandlingObserver<Any?>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The base observer handles the error first, and then the view shows its
                        // localized message.
                        view.showError(e.getLocalizedMessage())
                    }

                    override fun onNext(obj: Any?) {
                        // On success the payload is ignored, and the view only hides its loading
                        // state.
                        view.hideLoading()
                    }
                })
        )
    }
}
