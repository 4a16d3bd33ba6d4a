/*
 * Reads the channel name and access token from string resources on every access, using the context
 * held by ContextManager.
 */
package app.audiocall

import app.context.ContextManager
import com.ralvonia.audiocall.R

object AgoraConfig {
    val channelName: String
        get() = ContextManager.getContext().getString(R.string.ac_agora_channel_name)
    val accessToken: String
        get() = ContextManager.getContext().getString(R.string.ac_agora_access_token)
}
