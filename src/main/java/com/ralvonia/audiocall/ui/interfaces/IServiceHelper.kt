/*
 * Two-step lifecycle for a helper: call init with a context first, then release.
 */
package com.ralvonia.audiocall.ui.interfaces

import android.content.Context

interface IServiceHelper {

    /**
     * 有点类似与Activity的onCreate，一般在这里进行初始化
     */
    fun init(context: Context)

    /**
     * 有点类似与Activity的onDestroy，一般在这里释放资源
     */
    fun release(context: Context)
}
