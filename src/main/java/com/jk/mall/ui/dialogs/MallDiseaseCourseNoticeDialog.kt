/*
 * Shows a centered, full-width notice whose text comes from the remote mall config. onCreate
 * inflates the layout first, then sizes the window, then fills the views, because the view lookups
 * in loadNoticeContent need the content view already set.
 */
package com.jk.mall.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.jk.mall.R

import app.network3.MallConfigApi
import app.network.remote.RemoteConstantFactory

/**
 * 纠正商城疗程模式弹窗
 */
class MallDiseaseCourseNoticeDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_dialog_disease_course_notice)
        configureWindow()
        loadNoticeContent()
    }

    private fun configureWindow() {
        // Reassigning the attributes afterwards is what applies the new width, height and gravity
        // to the window.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
    }

    fun loadNoticeContent() {
        setCanceledOnTouchOutside(true)
        // The config is read through a service proxy from the remote-constant factory, not passed
        // in by the caller.
        val cofigApi =
            RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi::class.java)
        val diseaseCourseConfig = cofigApi.diseaseCourse
        // When the config has no disease-course entry, the text view keeps whatever the layout
        // defines.
        diseaseCourseConfig?.let {
            findViewById<TextView>(R.id.contentTV).text = it.alert
        }
        findViewById<TextView>(R.id.okTV).setOnClickListener {
            dismiss()
        }
    }
}
