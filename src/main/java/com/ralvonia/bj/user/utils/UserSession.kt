/*
 * Keeps the patient user's login type, login phone and merge-logout flag in one instance backed by
 * the "jk_patient_user" preferences file. The two strings go through DesCipher.encryptSafely when
 * saved and decryptSafely when read. Every assignment writes straight to preferences, and creating
 * the instance loads all three values, so memory and storage stay in step.
 */
package com.ralvonia.bj.user.utils

import android.content.Context
import app.login.DesCipher
import cn.ralvonia.api.utils.SharedPreferencesUtils
import com.ralvonia.core.context.ContextManager

/**
 * The private constructor makes the companion's session getter the only way to get an instance.
 */
class UserSession private constructor() {

    private val context: Context = ContextManager.getContext()
    /**
     * All three properties share this preferences file, so renaming it or the key constants below
     * means earlier saved values are no longer found.
     */
    private val preferences: SharedPreferencesUtils = SharedPreferencesUtils(context, "jk_patient_user")

    /**
     * Assigns through the setters, so each load also writes the values back: both strings pass
     * through encryptSafely again and are saved, along with the flag.
     */
    private fun loadFromPreferences() {
        loginType = DesCipher.decryptSafely(preferences.loadStringKey(JK_USER_PATIENT_LOGINTYPE, null))
        loginPhone = DesCipher.decryptSafely(preferences.loadStringKey(JK_USER_PATIENT_LOGIN_PHONE, null))
        mergeLogout = preferences.loadBooleanKey(JK_USER_PATIENT_MERGE_LOGOUT, false)
    }

    var loginType: String? = null
        set(value) {
            field = value
            // The field keeps the plain value while preferences hold the encrypted form.
            preferences.saveStringKey(JK_USER_PATIENT_LOGINTYPE, DesCipher.encryptSafely(field))
        }

    var loginPhone: String? = null
        set(value) {
            field = value
            preferences.saveStringKey(JK_USER_PATIENT_LOGIN_PHONE, DesCipher.encryptSafely(value))
        }

    var mergeLogout: Boolean = false
        set(value) {
            field = value
            preferences.saveBooleanKey(JK_USER_PATIENT_MERGE_LOGOUT, value)
        }

    // Runs after the property initializers so the loaded values are not reset
    init {
        loadFromPreferences()
    }

    /**
     * True only for a loginType of exactly "weixin", "weibo" or "qq"; null or any other value
     * gives false.
     */
    fun isNeedLogout(): Boolean {
        return when (loginType) {
            "weixin",
            "weibo",
            "qq" -> true
            else -> false
        }
    }

    companion object {

        /**
         * 登录方式
         */
        const val JK_USER_PATIENT_LOGINTYPE: String = "jk.user.patient.loginType"

        /**
         * 登录手机号
         */
        const val JK_USER_PATIENT_LOGIN_PHONE: String = "jk.user.patient.loginPhone"

        /**
         * 合并登出标记
         */
        const val JK_USER_PATIENT_MERGE_LOGOUT: String = "jk.user.patient.merge.logout"

        /**
         * 实例
         */
        private var instance: UserSession? = null

        /**
         * Creates the instance, and so reads preferences, on the first access, then returns that
         * same instance on every later read.
         */
        val session: UserSession
            get() {
                if (instance == null) {
                    instance = UserSession()
                }
                return instance!!
            }
    }
}
