/*
 * Bottom popup showing a drug effect, with a given title and body text and a close icon.
 */
package com.jk.mall.ui.popupwindow

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.jk.mall.R

/**
 * @description  药品效果
 */
class MallDrugEffectPopupWindow(activity: Activity, title: String, content: String) : MallBasePopupWindow(activity) {

    init {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.mall_window_drug_effect, null)
        contentView = view

        view.findViewById<View>(R.id.closeIV).setOnClickListener { dismiss() }

        // `content` goes into `effectTV` and `title` into `titleTV`.
        contentView.findViewById<TextView>(R.id.effectTV).text=content
        contentView.findViewById<TextView>(R.id.titleTV).text=title
    }
}
