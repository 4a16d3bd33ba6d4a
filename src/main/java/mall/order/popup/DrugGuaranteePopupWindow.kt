/*
 * Dimmed bottom popup whose guarantee row opens a web view at MALL_BJ_DRUG_GUARANTEE.baseUrl
 * through ARouter, and whose close icon dismisses it.
 */
package mall.order.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.endpoint.MallUrl
import com.jk.mall.R
import com.alibaba.android.arouter.launcher.ARouter

class DrugGuaranteePopupWindow(activity: Activity) : DimmedPopupWindow(activity) {
    /**
     * A single shared object that holds no reference to the popup, so a tap navigates while
     * leaving the popup open. navigation() is called without a context.
     */
    private object GuaranteeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance().build("/doctor/WebView")
                    .withString(
                            "extra_url",
                            MallUrl.MALL_BJ_DRUG_GUARANTEE.baseUrl)
                    .navigation()
        }
    }

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.mall_window_drug_gurantee, null)

        contentView.findViewById<View>(R.id.guaranteeLL).setOnClickListener(GuaranteeClickListener)


        contentView.findViewById<View>(R.id.closeIV).setOnClickListener {
            dismiss()
        }
    }
}
