package app.sign.flow

import android.content.Context
import com.ralvonia.security.utils.ESSSDKPayUtils

/**
 * The card insurance payment under the name the order screens use; the work is done by
 * ESSSDKPayUtils.
 */
object EssSdkPayUtils {

    fun startESSDKPay(context: Context, bizSn: String, prescriptionCode: String, onESSDKPayListener: OnESSDKPayListener) {
        ESSSDKPayUtils.startESSDKPay(context, bizSn, prescriptionCode, onESSDKPayListener)
    }

    interface OnESSDKPayListener : ESSSDKPayUtils.OnESSDKPayListener
}
