/*
 * Shows an error message over the player and ties retries to network changes. Network state is
 * read from NetworkUtils on attach and on one player event, and later arrives through the
 * "network_state" producer key. An error records its bundle and then either shows a no-network
 * message or requests a retry. setErrorVisible is the one place that toggles the cover: it resets
 * mStatus when hiding, notifies other receivers with -111 when showing, and publishes "error_show"
 * to the group value.
 */
package com.ralvonia.shortvideo.player.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvonia.playerbase.event.BundlePool
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.playerbase.utils.NetworkUtils
import com.ralvonia.shortvideo.R

class ErrorCover : BaseCover {
    val STATUS_UNDEFINE = 0
    val STATUS_ERROR = -1
    val STATUS_NETWORK_ERROR = 2
    val STATUS_MOBILE = 1

    /**
     * Guards onErrorEvent, so no new retry is requested while an error is already displayed.
     */
    private var errorShowing = false
    /**
     * Copied into retry bundles as "int_data"; it is set from "int_arg1" of one player event and
     * reset to 0 by another.
     */
    private var errorArg = 0

    private var networkState = 0
    /**
     * Holds the last error bundle, or a pooled bundle obtained when a network recovery needs to
     * retry without one.
     */
    private var retryBundle: Bundle? = null
    var mStatus = STATUS_UNDEFINE

    constructor(context: Context?) : super(context)

    override fun getCoverLevel(): Int {
        return levelHigh(0)
    }

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_error, null)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        val state = NetworkUtils.getNetworkState(context)
        handleNetworkState(state)
    }

    override fun onProducerData(key: String, data: Any?) {
        super.onProducerData(key, data)
        if ("network_state" == key) {
            networkState = data as Int
            // Only state 1 with an error showing triggers a retry; handleNetworkState(1) then
            // hides the cover, because that state hides any showing error.
            if (networkState == 1) {
                if (errorShowing) {
                    if (retryBundle == null) retryBundle = BundlePool.obtain()
                    retryBundle!!.putInt("int_data", errorArg)
                    requestRetry(retryBundle)
                    handleNetworkState(networkState)
                }
            }
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99022, -99013, -99010 -> setErrorVisible(false)
            -99019 -> errorArg = bundle?.getInt("int_arg1") ?: 0
            -99001 -> {
                errorArg = 0
                handleNetworkState(NetworkUtils.getNetworkState(context))
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        retryBundle = bundle
        mStatus = STATUS_ERROR
        if (!errorShowing) {
            // A negative network state means no network, so the message is shown without
            // requesting a retry.
            if (networkState < 0) {
                showMessage("无网络")
            } else {
                // If the bundle is null, requestRetry receives null and errorArg is not passed on.
                bundle?.putInt("int_data", errorArg)
                requestRetry(bundle)
                showMessage("出错了！")
            }
            setErrorVisible(true)
        }
    }

    private fun handleNetworkState(state: Int) {
        // When the "network_resource" group flag is false, network changes neither show nor hide
        // the cover; an unset flag counts as true.
        val enableNetworkTip = groupValue.getBoolean("network_resource", true)
        if (!enableNetworkTip) {
            return
        }
        if (state < 0) {
            mStatus = STATUS_NETWORK_ERROR
            showMessage("无网络！")
            setErrorVisible(true)
        } else if (state == 1) {
            if (errorShowing) {
                setErrorVisible(false)
            }
        } else {
            if (errorShowing) {
                setErrorVisible(false)
            }
        }
    }

    private fun showMessage(msg: String) {
        val svErrorTV = view.findViewById(R.id.svErrorTV) as TextView
        svErrorTV.text = msg
    }

    private fun setErrorVisible(visible: Boolean) {
        errorShowing = visible
        setCoverVisibility(if (visible) View.VISIBLE else View.GONE)
        if (!visible) {
            mStatus = STATUS_UNDEFINE
        } else {
            notifyReceiverEvent(-111, null)
        }
        groupValue.putBoolean("error_show", visible)
    }
}
