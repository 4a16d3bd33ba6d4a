package com.ralvonia.bralenia.network

import com.ralvonia.bj.network.Hosts
import com.ralvonia.bj.network.impl.DefaultApiGenerator
import com.ralvonia.bralenia.network.api.BraleNiaApi
import com.ralvonia.bralenia.network.api.BraleNiaBffApi
import com.ralvonia.bralenia.network.api.BraleNiaRecordApi
import com.ralvonia.bralenia.network.api.MedicalInterrogationApi
import app.bralenia.ask.AskLauncher

class BraleNiaApiClient {

    /**
     * Each getter builds its service on first call and caches it. The host comes from
     * AskLauncher.env at that moment, so later ENV changes never reach an already built service.
     */
    companion object {

        @Volatile
        private var braleNiaApi: BraleNiaApi? = null
        @Volatile
        private var braleNiaRecordApi: BraleNiaRecordApi? = null
        @Volatile
        private var braleNiaBffApi: BraleNiaBffApi? = null
        @Volatile
        private var medicalInterrogationApi: MedicalInterrogationApi? = null

        fun getBraleNiaApi(): BraleNiaApi {
            if (braleNiaApi == null) {
                // This lock is shared with getBraleNiaRecordApi. The other two getters each lock
                // their own interface class instead.
                synchronized(BraleNiaApiClient::class.java) {
                    if (braleNiaApi == null) {
                        braleNiaApi =
                            DefaultApiGenerator.initService(Hosts.get(AskLauncher.env).BJ_MAIN, BraleNiaApi::class.java)
                    }
                }
            }
            return braleNiaApi!!
        }

        fun getBraleNiaBffApi(): BraleNiaBffApi {
            if (braleNiaBffApi == null) {
                synchronized(BraleNiaBffApi::class.java) {
                    if (braleNiaBffApi == null) {
                        // This is the only service bound to BJ_CGI, which is where the /bff paths
                        // are served.
                        braleNiaBffApi =
                            DefaultApiGenerator.initService(Hosts.get(AskLauncher.env).BJ_CGI, BraleNiaBffApi::class.java)
                    }
                }
            }
            return braleNiaBffApi!!
        }

        fun getBraleNiaRecordApi(): BraleNiaRecordApi {
            if (braleNiaRecordApi == null) {
                synchronized(BraleNiaApiClient::class.java) {
                    if (braleNiaRecordApi == null) {
                        braleNiaRecordApi =
                            DefaultApiGenerator.initService(Hosts.get(AskLauncher.env).BJ_ARCHIVES, BraleNiaRecordApi::class.java)
                    }
                }
            }
            return braleNiaRecordApi!!
        }

        /**
         * Lets Java callers write BraleNiaApiClient.getMedicalInterrogationApi() without going
         * through Companion.
         */
        @JvmStatic
        fun getMedicalInterrogationApi(): MedicalInterrogationApi {
            if (medicalInterrogationApi == null) {
                synchronized(MedicalInterrogationApi::class.java) {
                    if (medicalInterrogationApi == null) {
                        // Same BJ_MAIN host as BraleNiaApi, but a separate cached instance.
                        medicalInterrogationApi =
                            DefaultApiGenerator.initService(
                                Hosts.get(AskLauncher.env).BJ_MAIN,
                                MedicalInterrogationApi::class.java
                            )
                    }
                }
            }
            return medicalInterrogationApi!!
        }
    }
}
