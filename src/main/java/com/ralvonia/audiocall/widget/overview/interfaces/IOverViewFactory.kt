/*
 * Contract for producing an IOverView from a Context.
 */
package com.ralvonia.audiocall.widget.overview.interfaces

import android.content.Context

/**
 * 悬浮窗创建工厂
 */
interface IOverViewFactory {
    fun createView(context: Context): IOverView
}
