/*
 * Lazily creates one ACMainApi service for the BJ_MAIN host of Hosts.get(3) and caches it in the
 * companion object for later calls.
 */
package com.ralvonia.audiocall.net

import com.ralvonia.audiocall.net.api.ACMainApi
import com.ralvonia.bj.network.Hosts
import com.ralvonia.bj.network.impl.DefaultApiGenerator

class ApiClient {
    companion object {
        private var acMainApi: ACMainApi? = null

        fun getACMainApi(): ACMainApi? {
            if (null == acMainApi) {
                synchronized(ApiClient::class.java) {
                    // Checked again under the lock, so a thread that waited reuses the service
                    // built before it.
                    if (null == acMainApi) {
                        acMainApi = DefaultApiGenerator.initService(Hosts.get(3).BJ_MAIN, ACMainApi::class.java);
                    }
                }
            }
            return acMainApi
        }
    }
}
