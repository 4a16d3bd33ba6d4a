/*
 * Bottom popup for drug guarantee. It offers a close icon and a row that opens a web page.
 */
package com.jk.mall.ui.popupwindow

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jk.mall.R
import com.jk.mall.net.Urls

/**
 * @description  药品保障
 */
class MallDrugGuaranteePopupWindow(activity: Activity) : MallBasePopupWindow(activity) {

    init {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.mall_window_drug_gurantee, null)
        contentView = view

        // Tapping `guaranteeLL` opens the "/doctor/WebView" route, with the base URL of
        // `Urls.MALL_BJ_DRUG_GUARANTEE` passed as `extra_url`. The popup stays open.
        view.findViewById<View>(R.id.guaranteeLL).setOnClickListener {
            ARouter.getInstance().build("/doctor/WebView")
                .withString("extra_url", Urls.MALL_BJ_DRUG_GUARANTEE.getBaseUrl())
                .navigation()
        }
        // Closing goes through `dismiss`, so the base listener restores the window alpha.
        view.findViewById<View>(R.id.closeIV).setOnClickListener { dismiss() }
    }
}
