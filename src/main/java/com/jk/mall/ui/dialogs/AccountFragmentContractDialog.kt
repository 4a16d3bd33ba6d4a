/*
 * Builds a contact-method dialog offering online chat, a phone call and, when asked, a feedback
 * entry. The flag set by the two-argument constructor is read in initViews to pick the title and
 * whether the feedback row shows. Each row's click handler dismisses the dialog before routing to
 * its destination. The chat and phone rows also record a tracking event first.
 */
package com.jk.mall.ui.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvonia.ui.widget.BoldTextView
import com.ralvonia.ui.window.BaseDialog
import com.jk.mall.R

import app.endpoint.MallUrl
import app.mall.util.SensorsTracker
import app.mall.util.TipKeys
import com.alibaba.android.arouter.launcher.ARouter

class AccountFragmentContractDialog(context: Context) : BaseDialog(context) {

    /**
     * False by default, so the one-argument constructor yields the variant without the feedback
     * row.
     */
    private var showFeedBack = false

    constructor(context: Context, showFeedBack: Boolean) : this(context) {
        this.showFeedBack = showFeedBack
    }

    override fun getLayoutId(): Int {
        return R.layout.accout_fragment_dialog_contract
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // One flag drives both the feedback row and the title: true recommends human support,
        // false asks the user to pick a contact method.
        findViewById<LinearLayout>(R.id.llFeedback).visibility =
            if (showFeedBack) View.VISIBLE else View.GONE
        findViewById<BoldTextView>(R.id.btvTitle).text =
            if (showFeedBack) "为及时解决您的问题,\n推荐人工客服帮您处理!" else "请选择联系方式"

        findViewById<TextView>(R.id.accountServiceTimeTV).text = TipKeys.getServiceTime()
        findViewById<ImageView>(R.id.accountCloseIV).setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.onlineServiceLL).setOnClickListener {
            SensorsTracker.trackHealthDoctorPage(
                context,
                R.string.mall_online_contact,
                "在线咨询"
            )
            dismiss()
            // Opens the routed web page with the customer-service URL, passing extra_web_title as
            // true.
            ARouter.getInstance()
                .build("/doctor/WebView")
                .withString("extra_url", MallUrl.DJ_CUSTOMER_SERVICE.baseUrl)
                .withBoolean("extra_web_title", true)
                .navigation()
        }

        findViewById<LinearLayout>(R.id.llFeedback).setOnClickListener {
            dismiss()
            ARouter.getInstance()
                .build("/doctor/FeedBack")
                .navigation()
        }

        findViewById<LinearLayout>(R.id.phoneServiceLL).setOnClickListener {
            SensorsTracker.trackHealthDoctorPage(
                context,
                R.string.mall_telephone_contact,
                "电话联系"
            )
            dismiss()
            // ACTION_DIAL only pre-fills the dialer with the service number, so the user still
            // places the call and no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${TipKeys.getServicePhone()}"))
            mContext.startActivity(intent)
        }
    }
}
