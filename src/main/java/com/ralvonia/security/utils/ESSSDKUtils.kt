/*
 * Passes the ID card number and name to SignFlow.verify and forwards its success result or error
 * message unchanged to the listener. It returns the flow's Subscription.
 */
package com.ralvonia.security.utils

import android.content.Context
import app.sign.callback.SignCallback
import app.sign.flow.SignFlow
import com.ralvonia.security.bean.MoudleBean
import com.ralvonia.security.callback.OnStartSdkListener
import rx.Subscription

/**
 * Starts the e-social-security card for a person (card binding); results go to the listener.
 */
object ESSSDKUtils {

    /**
     * Lets Java callers reach this as a static method.
     */
    @JvmStatic
    fun startESSSDK(context: Context, idCard: String, name: String, listener: OnStartSdkListener): Subscription =
        SignFlow.verify(context, idCard, name, object : SignCallback {
            override fun onSuccess(result: MoudleBean?) {
                listener.onStartSdkSuccess(result)
            }

            override fun onError(errorMsg: String?) {
                listener.onStartSdkFail(errorMsg)
            }
        })
}
