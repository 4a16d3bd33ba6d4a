/*
 * Mutable holder of nullable doctor and patient names, IDs and avatars, plus a channel name.
 */
package com.ralvonia.audiocall.model

class AcDeliverInfo(
    var doctorName: String?,
    var doctorID: String?,
    var doctorAvatar: String?,
    var patientName: String?,
    var patientID: String?,
    var patientAvatar: String?,
    var channelName: String?
)
