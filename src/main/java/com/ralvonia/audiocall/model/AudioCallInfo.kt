/*
 * Carries a call's initial state code, its channel name and a string map of details through a
 * Parcel, for example as an Intent extra. writeToParcel and CREATOR must agree on one order:
 * initState, then channelName, then the map size, then alternating key and value strings. The
 * companion constants are string keys, several of which match AcDeliverInfo's fields.
 */
package com.ralvonia.audiocall.model

import android.os.Parcel
import android.os.Parcelable

import lib.parcel.annotation.Parcelized

@Parcelized
data class AudioCallInfo(
    var initState: Int,
    var channelName: String,
    var audioCallInfo: HashMap<String, String>
) : Parcelable {

    companion object {
        const val EXTRA_CONTENT_MESSAGE = "extraContentMessage"
        const val DOCTOR_NAME_KEY = "doctorName"
        const val DOCTOR_ID_KEY = "doctorID"
        const val DOCTOR_AVATAR_KEY = "doctorAvatar"
        const val PATIENT_NAME_KEY = "patientName"
        const val PATIENT_ID_KEY = "patientID"
        const val PATIENT_AVATAR_KEY = "patientAvatar"
        const val CHANNEL_NAME_KEY = "channelName"
        const val CHANNEL_TOKEN_KEY = "channelToken"

        @JvmField
        val CREATOR: Parcelable.Creator<AudioCallInfo> =
            object : Parcelable.Creator<AudioCallInfo> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): AudioCallInfo {
                    val initState = parcel.readInt()
                    // The !! throws if the parcel holds null at this position; writeToParcel
                    // writes the non-null channelName here.
                    val channelName = parcel.readString()!!
                    val size = parcel.readInt()
                    // entries are restored exactly as written, nulls included
                    val audioCallInfo = HashMap<String?, String?>(size)
                    var i = 0
                    while (i != size) {
                        // The key is read before the value, matching the write order, so a map of
                        // size 2 consumes four strings.
                        audioCallInfo[parcel.readString()] = parcel.readString()
                        i++
                    }
                    // The generic cast is erased at runtime, so no element is checked here.
                    return AudioCallInfo(initState, channelName, audioCallInfo as HashMap<String, String>)
                }

                override fun newArray(size: Int): Array<AudioCallInfo?> {
                    return arrayOfNulls<AudioCallInfo>(size)
                }
            }
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(initState)
        dest.writeString(channelName)
        // The size goes first so that createFromParcel knows how many key/value pairs follow.
        dest.writeInt(audioCallInfo.size)
        for (entry in audioCallInfo) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }
}
