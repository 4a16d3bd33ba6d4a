/*
 * Declares how a view is added, removed and updated, how its size and top-left position are set,
 * and how it is given an Activity.
 */
package app.audiocall.overview.api

import android.app.Activity

interface OverView {

    fun addOverView()

    fun removeOverView()

    fun updateOverView()

    fun getLayoutId(): Int

    fun setOverWidth(width: Int)

    fun setOverHeight(height: Int)

    fun setOverTop(top: Int)

    fun setOverLeft(left: Int)

    fun inject(activity: Activity)
}
