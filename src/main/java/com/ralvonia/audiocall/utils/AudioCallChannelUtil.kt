/*
 * Reads the call channel name and access token from string resources through the app-wide
 * ContextManager context, so both stay fixed per build.
 */
package com.ralvonia.audiocall.utils

import com.ralvonia.audiocall.R
import com.ralvonia.core.context.ContextManager

object AudioCallChannelUtil {
    fun provideChannelName(): String {
        return ContextManager.getContext().getString(R.string.ac_agora_channel_name)
    }

    fun provideChannelToken(): String {
        return ContextManager.getContext().getString(R.string.ac_agora_access_token)
    }
}
