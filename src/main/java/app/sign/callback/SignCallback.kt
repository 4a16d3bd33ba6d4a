package app.sign.callback

import com.ralvonia.security.bean.MoudleBean

/**
 * Result of one e-social-security-card (ESSC) page run: the parsed page result, or why it ended
 * without one.
 */
interface SignCallback {
    fun onSuccess(result: MoudleBean?)

    fun onError(errorMsg: String?)
}
