package app.audiocall

import android.content.Context
import cn.ralvonia.api.utils.SharedPreferencesUtils
import app.context.ContextManager

/**
 * The patient's Agora user mappings (patient id or channel -> mapped Agora user id), kept in
 * preferences so a later call can skip the mapping request.
 */
class PatientSession private constructor() {

    private val context: Context by lazy { ContextManager.getContext() }
    private val preferences by lazy { SharedPreferencesUtils(context, "jk_patient_audio_call") }

    /**
     * Read once when the session is built; saveTokens replaces it.
     */
    var userTokens: HashMap<String, String>? = null
        private set

    init {
        @Suppress("UNCHECKED_CAST")
        userTokens = preferences.getObj(USER_TOKENS_KEY) as HashMap<String, String>?
    }

    fun saveTokens(tokens: HashMap<String, String>) {
        userTokens = tokens
        preferences.saveObj(USER_TOKENS_KEY, tokens)
    }

    companion object {
        const val USER_TOKENS_KEY = "jk.ac.patient.token"

        @Volatile
        private var session: PatientSession? = null

        @JvmStatic
        fun getInstance(): PatientSession {
            return session ?: synchronized(PatientSession::class.java) {
                session ?: PatientSession().also { session = it }
            }
        }
    }
}
