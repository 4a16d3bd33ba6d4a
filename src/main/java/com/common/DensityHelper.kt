/*
 * Keeps, in a companion object shared by all callers, two density values starting at zero and a
 * design width of 375.
 */
package com.common

import android.app.Activity
import android.app.Application

class DensityHelper {
    companion object {
        private var customDensity = 0
        private var originalDensity = 0
        private val designWidth = 375

        fun setCustomDensity(application: Application, activity: Activity) {
        }
    }
}
