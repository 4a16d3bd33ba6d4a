/*
 * Creates the VideoApi client once, on first request, with the base URL from
 * ApiUrls.getInstance(3). Double-checked locking over a volatile field lets later calls return the
 * same instance without locking.
 */
package app.shortvideo.service

import app.config.domain.ApiUrls
import app.network.ApiClient
import app.shortvideo.service.api.VideoApi

object VideoApiProvider {
    @Volatile
    private var videoApi: VideoApi? = null

    fun getVideoApi(): VideoApi? {
        if (videoApi == null) {
            synchronized(VideoApiProvider::class.java) {
                if (videoApi == null) {
                    videoApi = ApiClient.fetchService(ApiUrls.getInstance(3).apiUrl, VideoApi::class.java)
                }
            }
        }
        return videoApi
    }
}
