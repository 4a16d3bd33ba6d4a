/*
 * Keeps a map from user ID to a value fetched from the API, saved in shared preferences under one
 * key. getSession lazily builds the single instance, which loads the saved map on creation.
 * setMappedUserId fetches the value for a user, adds it to the in-memory map and writes the whole
 * map back.
 */
package com.ralvonia.audiocall.utils

import android.content.Context
import android.text.TextUtils

import cn.ralvonia.api.utils.SharedPreferencesUtils

import com.ralvonia.audiocall.net.ApiClient
import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.core.context.ContextManager

class AcSession private constructor() {

    private val context: Context by lazy { ContextManager.getContext() }
    private val preferences by lazy {
        SharedPreferencesUtils(
            context,
            "jk_patient_audio_call"
        )
    }

    var token: HashMap<String, String>? = null

    init {
        loadToken()
    }

    private fun loadToken() {
        // Yields null when nothing has been saved, leaving token null until a lookup succeeds.
        token = preferences.getObj(JK_AC_PATIENT_TOKEN) as HashMap<String, String>?
    }

    fun setMappedToken(value: Map<String, String>) {
        preferences.saveObj(JK_AC_PATIENT_TOKEN, value)
    }

    fun setMappedUserId(userId: String) {
        val mappedUserId = ApiClient.acMainApi!!.getMappedUserId(userId)
        mappedUserId.map {
            Pretreat.pretreat(it)
        }.subscribe(object : CallBack<String>() {
            override fun onNext(t: String?) {
                // Null or empty results are ignored, so memory and storage stay unchanged.
                if (!TextUtils.isEmpty(t)) {

                    // A repeated userId overwrites its earlier entry.
                    if (token == null) token = HashMap(3)
                    token?.put(userId, t!!)
                    // Saves the whole map, so the stored copy matches memory.
                    setMappedToken(token!!)
                }
            }
        })
    }

    companion object {

        const val JK_AC_PATIENT_TOKEN = "jk.ac.patient.token"

        private var sessionInstance: AcSession? = null

        fun getSession(): AcSession {
            if (sessionInstance == null) {
                sessionInstance = AcSession()
            }
            return sessionInstance!!
        }
    }
}
