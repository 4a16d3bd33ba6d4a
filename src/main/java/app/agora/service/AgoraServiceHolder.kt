/*
 * Lazily builds one shared AgoraApi client from the URL given by ApiUrls.getInstance(3), and hands
 * that same instance to every caller.
 */
package app.agora.service

import app.agora.api.AgoraApi
import app.config.domain.ApiUrls
import app.network.ApiClient

/**
 * Agora 接口服务容器
 */
class AgoraServiceHolder {

    companion object {
        @Volatile
        private var service: AgoraApi? = null

        fun getService(): AgoraApi? {
            if (service == null) {
                synchronized(AgoraServiceHolder::class.java) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a client, and @Volatile makes the stored client visible
                    // to other threads.
                    if (service == null) {
                        val apiUrl = ApiUrls.getInstance(3).apiUrl
                        service = ApiClient.fetchService(apiUrl, AgoraApi::class.java)
                    }
                }
            }

            return service
        }
    }
}
