/*
 * Lazily creates and caches the two network service interfaces, both bound to the BJ_MAIN host
 * from Hosts.get(3). Each getter uses double-checked locking: it reads the volatile field without
 * a lock, and only if it is null does it re-check and fill it inside a lock on the ApiClient
 * class. This way concurrent first calls build just one instance, and both getters share that one
 * lock.
 */
package com.ralvonia.shortvideo.net

import com.ralvonia.bj.network.Hosts
import com.ralvonia.bj.network.impl.DefaultApiGenerator
import com.ralvonia.shortvideo.net.api.SVRelationInfoApi
import com.ralvonia.shortvideo.net.api.SVShortVideoApi

object ApiClient {

    /**
     * Volatile makes a write done inside the lock visible to threads reading outside it.
     */
    @Volatile
    private var shortVideoApi: SVShortVideoApi? = null
    @Volatile
    private var relationInfoApi: SVRelationInfoApi? = null

    fun getSVShortVideoApi(): SVShortVideoApi? {
        if (shortVideoApi == null) {
            synchronized(ApiClient::class.java) {
                if (shortVideoApi == null) {
                    shortVideoApi = DefaultApiGenerator.initService(
                        Hosts.get(3).BJ_MAIN, SVShortVideoApi::class.java
                    )
                }
            }
        }
        return shortVideoApi
    }

    fun getMedicalInterrogationApi(): SVRelationInfoApi? {
        if (relationInfoApi == null) {
            synchronized(ApiClient::class.java) {
                if (relationInfoApi == null) {
                    relationInfoApi = DefaultApiGenerator.initService(
                        Hosts.get(3).BJ_MAIN, SVRelationInfoApi::class.java
                    )
                }
            }
        }
        return relationInfoApi
    }
}
