/*
 * Contract for a floating overlay view: its layout, adding, updating and removing it, binding to
 * an Activity, and size and position.
 */
package com.ralvonia.audiocall.widget.overview.interfaces

import android.app.Activity

/**
 * 悬浮窗View
 */
interface IOverView {
    fun getLayoutId(): Int
    fun addOverView()
    fun updateOverView()
    fun removeOverView()
    fun inject(activity: Activity)
    fun setOverWidth(width: Int)
    fun setOverHeight(height: Int)
    fun setOverLeft(left: Int)
    fun setOverTop(top: Int)
}
