/*
 * Route-registered pass-through activity that reads call extras from its Intent and picks the
 * doctor or patient call screen from AudioCallManager's project. It forwards the extras to that
 * screen and finishes itself. With no call info and an idle manager, it closes at once. With no
 * call info but a call that is not idle, it still opens a screen, only without extras.
 */
package com.ralvonia.audiocall.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.audiocall.model.AcState
import com.ralvonia.audiocall.model.AudioCallInfo
import com.ralvonia.audiocall.model.Project

import app.audiocall.AudioCallManager

@Route(path = "/audiocall/ProxyActivity")
class ACProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val audioCallInfo = intent.getParcelableExtra<AudioCallInfo?>("EXTRA_AUDIO_CALL_INFO")
        val target = intent.getStringExtra("EXTRA_CONVERSATION_TARGET")
        // Type defaults to 0 when the extra is absent.
        val type = intent.getIntExtra("EXTRA_CONVERSATION_TYPE", 0)
        openCallScreen(audioCallInfo, target, type)
    }

    private fun openCallScreen(audioCallInfo: AudioCallInfo?, target: String?, type: Int) {
        if (audioCallInfo == null) {
            // A null instance makes state null, not IDLE, so this does not finish; the project
            // check below then finishes instead.
            if (AudioCallManager.instance?.state == AcState.IDLE) {
                finish()
                return
            }
        }
        val project = AudioCallManager.instance?.project
        if (project == Project.HOSPITAL) {
            launchActivity(
                audioCallInfo,
                target,
                type,
                DoctorAudioCallActivity::class.java
            )
        } else if (project == Project.PATIENT) {
            launchActivity(
                audioCallInfo,
                target,
                type,
                PatientAudioCallActivity::class.java
            )
        } else {
            // Reached when project is null, including when there is no manager instance.
            finish()
        }
    }

    private fun <T> launchActivity(
        audioCallInfo: AudioCallInfo?,
        target: String?,
        type: Int,
        cla: Class<T>?
    ) {
        val it = Intent(this, cla)
        // Extras are forwarded only with call info, so a null info starts the screen with none.
        if (audioCallInfo != null) {
            it.putExtra("EXTRA_AUDIO_CALL_INFO", audioCallInfo)
            it.putExtra("EXTRA_CONVERSATION_TARGET", target)
            it.putExtra("EXTRA_CONVERSATION_TYPE", type)
        }
        startActivity(it)
        // Finishing removes the proxy, so back navigation from the call screen skips it.
        finish()
    }
}
