/*
 * Lazily builds one Retrofit service per API interface and caches it, exposing each as a static
 * property for Java callers. Each getter uses double-checked locking on a volatile field, so later
 * reads skip the lock. The base URL comes from ApiUrls for AskLauncher.env at first access only:
 * inquiry and doctor use apiUrl, archives uses archivesUrl and doctorMind uses cgiUrl.
 */
package bralenia.service

import app.config.domain.ApiUrls
import app.network.ApiClient
import app.bralenia.ask.AskLauncher
import app.bralenia.api.ArchivesApi
import app.bralenia.api.DoctorMindApi
import app.bralenia.api.BraleNiaAppraiseApi
import app.bralenia.api.BraleNiaInquiryApi

class ServiceProvider {

    companion object {

        /**
         * Volatile makes a service assigned inside the lock visible to threads that read it on the
         * unlocked fast path.
         */
        @Volatile
        private var inquiryApi: BraleNiaInquiryApi? = null
        @JvmStatic
        val inquiry: BraleNiaInquiryApi
            get() {
                // This check runs without the lock, so once the service exists, later calls do not
                // synchronize.
                if (inquiryApi == null) {
                    synchronized(ServiceProvider::class.java) {
                        // Checked again under the lock because another thread may have built the
                        // service while this one waited.
                        if (inquiryApi == null) {
                            inquiryApi = ApiClient.fetchService(
                                    ApiUrls.getInstance(AskLauncher.env).apiUrl,
                                    BraleNiaInquiryApi::class.java
                            )
                        }
                    }
                }
                // If fetchService threw, the field stays null and the next access tries again; a
                // null result would make this throw.
                return inquiryApi!!
            }

        @Volatile
        private var archivesApi: ArchivesApi? = null
        @JvmStatic
        val archives: ArchivesApi
            get() {
                if (archivesApi == null) {
                    synchronized(ServiceProvider::class.java) {
                        if (archivesApi == null) {
                            archivesApi = ApiClient.fetchService(
                                    ApiUrls.getInstance(AskLauncher.env).archivesUrl,
                                    ArchivesApi::class.java
                            )
                        }
                    }
                }
                return archivesApi!!
            }

        @Volatile
        private var doctorMindApi: DoctorMindApi? = null
        @JvmStatic
        val doctorMind: DoctorMindApi
            get() {
                if (doctorMindApi == null) {
                    // Locks on DoctorMindApi's class rather than ServiceProvider's, so this getter
                    // does not contend with the inquiry and archives getters.
                    synchronized(DoctorMindApi::class.java) {
                        if (doctorMindApi == null) {
                            doctorMindApi = ApiClient.fetchService(
                                    ApiUrls.getInstance(AskLauncher.env).cgiUrl,
                                    DoctorMindApi::class.java
                            )
                        }
                    }
                }
                return doctorMindApi!!
            }

        @Volatile
        private var doctorApi: BraleNiaAppraiseApi? = null
        @JvmStatic
        val doctor: BraleNiaAppraiseApi
            get() {
                if (doctorApi == null) {
                    synchronized(BraleNiaAppraiseApi::class.java) {
                        if (doctorApi == null) {
                            doctorApi = ApiClient.fetchService(
                                    ApiUrls.getInstance(AskLauncher.env).apiUrl,
                                    BraleNiaAppraiseApi::class.java
                            )
                        }
                    }
                }
                return doctorApi!!
            }
    }
}
