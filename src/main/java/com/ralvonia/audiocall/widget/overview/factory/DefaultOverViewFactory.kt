/*
 * Hands out one shared DefaultOverView, created on the first request and reused by every later
 * createView call.
 */
package com.ralvonia.audiocall.widget.overview.factory

import android.content.Context
import com.ralvonia.audiocall.widget.overview.DefaultOverView
import com.ralvonia.audiocall.widget.overview.interfaces.IOverView
import com.ralvonia.audiocall.widget.overview.interfaces.IOverViewFactory

/**
 * 默认悬浮窗工厂类
 */
object DefaultOverViewFactory : IOverViewFactory {

    private var cachedView: DefaultOverView? = null

    override fun createView(context: Context): IOverView {
        if (cachedView == null) {
            // Built from the application context, so the cached view is not tied to the calling
            // Activity; later context arguments are ignored.
            cachedView = DefaultOverView(context.applicationContext)
        }
        return cachedView!!
    }
}
