/*
 * Lazily created singleton that records whether the guide has been shown, in its own
 * SharedPreferences file. Each assignment to hasGuide is written through to storage. On
 * construction the stored value, or false if none is stored, is loaded through the same setter, so
 * it is also written back.
 */
package com.ralvonia.shortvideo.utils

import cn.ralvonia.api.utils.SharedPreferencesUtils

import com.ralvonia.core.context.ContextManager

class SVSession private constructor() {

    private val preferences: SharedPreferencesUtils =
            SharedPreferencesUtils(ContextManager.getContext(), "jk_patient_short_video")

    companion object {

        const val JK_SV_GUIDE_INIT = "jk.sv.guide.init"

        private var instance: SVSession? = null

        val session: SVSession
            get() {
                if (instance == null) {
                    instance = SVSession()
                }
                return instance!!
            }
    }

    var hasGuide = false
        set(value) {
            field = value
            preferences.saveBooleanKey(JK_SV_GUIDE_INIT, value)
        }

    /**
     * Placed after the property initializers so that `preferences` already exists when
     * loadGuideState runs.
     */
    init {
        loadGuideState();
    }

    private fun loadGuideState() {
        hasGuide = preferences.loadBooleanKey(JK_SV_GUIDE_INIT, false)
    }
}
