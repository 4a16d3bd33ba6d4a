/*
 * Asset file names for the sounds played at each call stage, from doctor waiting to failure.
 */
package com.ralvonia.audiocall.model

object AcStateRing {
    const val DOCTOR_WAITING = "ac_doctor_waiting.mp3"
    const val PATIENT_CONNECTING = "ac_patient_connecting.wav"
    const val PATIENT_PUSH = "ac_patient_push.wav"
    const val CONNECTED = "ac_connected.wav"
    const val FAILED = "ac_failed.wav"
}
