/*
 * Stores the user's role and sets up the player library at startup. The role starts at the
 * other-role value and changes only when init is called. init checks the given flag and maps any
 * unknown value to the other role, then registers two Ali decoder plans, makes plan 3 the default
 * and initializes PlayerLibrary.
 */
package com.ralvonia.shortvideo.manager

import android.content.Context

import com.ralvonia.playerbase.config.PlayerConfig
import com.ralvonia.playerbase.config.PlayerLibrary
import com.ralvonia.playerbase.entity.DecoderPlan
import com.ralvonia.playerbase.log.PLog
import com.ralvonia.playerbase.playerImpl.aliyun.AliListMediaPlayer
import com.ralvonia.playerbase.playerImpl.aliyun.AliMediaPlayer

object SVVideoManager {

    private const val ROLE_DOCTOR = 1
    private const val ROLE_PATIENT = 2
    private const val ROLE_OTHER = 3

    const val FLAG_DOCTOR = ROLE_DOCTOR
    const val FLAG_PATIENT = ROLE_PATIENT
    const val FLAG_OTHER = ROLE_OTHER

    fun getRole(): Int = role

    /**
     * Gives the property getter the JVM name roleValue so it does not clash with the explicit
     * getRole() function.
     */
    @get:JvmName("roleValue")
    var role = ROLE_OTHER
        get() {
            return field
        }

    const val TAG = "SV-TAG"

    fun init(context: Context, flag: Int) {
        role = flag
        // Any flag outside 1..3 falls back to 3; for example, init(ctx, 7) leaves role at 3.
        when (role) {
            ROLE_DOCTOR, ROLE_PATIENT, ROLE_OTHER -> {
            }
            else -> {
                role = ROLE_OTHER
            }
        }
        configurePlayer(context)
    }

    private fun configurePlayer(context: Context) {
        PLog.LOG_OPEN = false
        PlayerConfig.addDecoderPlan(DecoderPlan(1, AliMediaPlayer::class.java.name, "AliPlayer"))
        PlayerConfig.addDecoderPlan(DecoderPlan(3, AliListMediaPlayer::class.java.name, "AliListPlayer"))
        PlayerConfig.setTimerCounterInterval(200)
        PlayerConfig.setDefaultPlanId(3)
        PlayerConfig.setUseDefaultNetworkEventProducer(true)
        // Passes the application context so the library holds no reference to a short-lived
        // Activity.
        PlayerLibrary.init(context.applicationContext)
    }

}
