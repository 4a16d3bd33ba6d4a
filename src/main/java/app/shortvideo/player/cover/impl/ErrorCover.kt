/*
 * Shows an error or no-network message over the player and requests retries. Player events record
 * a value into intArg or hide the message. Error events show the message and request a retry
 * unless the last known network state is negative. network_state producer data triggers a retry
 * when the network returns while the message is up. These paths share errorShown, state and
 * intArg, and every show or hide goes through setErrorVisible, which also writes error_show into
 * the group value.
 */
package app.shortvideo.player.cover.impl

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvonia.playerbase.event.BundlePool
import com.ralvonia.playerbase.utils.NetworkUtils
import com.ralvonia.playerbase.receiver.BaseCover
import com.ralvonia.shortvideo.R

class ErrorCover(context: Context?) : BaseCover(context) {
    private val STATE_ERROR = -1
    private val STATE_NORMAL = 0
    private val STATE_WAITING = 1
    private val STATE_NO_NETWORK = 2
    var state = STATE_NORMAL

    //////////////////////////  播放行为回调  //////////////////////////
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                // The value kept here is attached as int_data to the next retry bundle; a null
                // bundle stores 0.
                val bufferPercent = bundle?.getInt("int_arg1") ?: 0
                intArg = bufferPercent
            }

            -99001 -> {
                intArg = 0
                handleNetworkState(NetworkUtils.getNetworkState(context))
            }

            -99022, -99013, -99010 -> setErrorVisible(
                false
            )
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        retryBundle = bundle
        state = STATE_ERROR
        // Only an error that arrives while the message is hidden shows text and retries; later
        // errors only replace retryBundle and set state. While networkState is still its initial
        // 0, the retry branch runs.
        if (!errorShown) {
            if (networkState < 0) {
                showErrorText("无网络")
            } else {
                if (bundle != null) {
                    bundle.putInt("int_data", intArg)
                }
                requestRetry(bundle)
                showErrorText("出错了！")
            }
            setErrorVisible(true)
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onProducerData(key: String, data: Any?) {
        super.onProducerData(key, data)
        if ("network_state" == key) {
            // The data must be an Int; null or any other type makes this cast throw. Example:
            // value 1 arrives while the error is shown and intArg is 42, so a retry carrying
            // int_data 42 is requested, and handleNetworkState(1) hides the message and resets
            // state to STATE_NORMAL.
            networkState = data as Int
            if (networkState == 1 && errorShown) {
                if (retryBundle == null) {
                    retryBundle = BundlePool.obtain()
                }
                retryBundle!!.putInt("int_data", intArg)
                requestRetry(retryBundle)
                handleNetworkState(networkState)
            }
        }
    }

    override fun getCoverLevel(): Int {
        return levelHigh(0)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // 涂层挂载后同步网络状态
        handleNetworkState(NetworkUtils.getNetworkState(context))
    }

    private var errorShown = false
    override fun onCreateCoverView(context: Context): View {
        return View.inflate(context, R.layout.sv_layout_cover_error, null)
    }

    private var intArg = 0

    private var networkState = 0
    private fun handleNetworkState(networkState: Int) {
        // Returns at once when the group value holds network_resource false; a missing key counts
        // as true.
        if (!groupValue.getBoolean("network_resource", true)) {
            return
        }
        if (networkState < 0) {
            state = STATE_NO_NETWORK
            showErrorText("无网络！")
            setErrorVisible(true)
        } else if (networkState == 1) {
            if (errorShown) {
                setErrorVisible(false)
            }
        } else if (errorShown) {
            setErrorVisible(false)
        }
    }

    private var retryBundle: Bundle? = null
    private fun showErrorText(text: String) {
        val tv = view.findViewById<TextView>(R.id.svErrorTV)
        tv.text = text
    }

    private fun setErrorVisible(show: Boolean) {
        errorShown = show
        setCoverVisibility(if (show) View.VISIBLE else View.GONE)
        if (!show) {
            state = STATE_NORMAL
        } else {
            notifyReceiverEvent(-111, null)
        }
        groupValue.putBoolean("error_show", show)
    }

    fun getStateError(): Int {
        return STATE_ERROR
    }

    fun getStateNormal(): Int {
        return STATE_NORMAL
    }

    fun getStateWaiting(): Int {
        return STATE_WAITING
    }

    fun getStateNoNetwork(): Int {
        return STATE_NO_NETWORK
    }
}
