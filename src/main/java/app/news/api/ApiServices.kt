/*
 * Builds each service interface lazily through ApiClient.fetchService, using a base URL from
 * ApiConfig, and keeps it for the life of the process. Each getter uses double-checked locking on
 * the class object. It reads the volatile field without the lock, then checks again inside
 * synchronized, so only one instance is ever built. The path constants below are prefixes for the
 * request paths declared in the service interfaces.
 */
package app.news.api

import app.network.ApiClient
import app.news.api.service.ArchivesApi
import app.news.api.service.BannerApi
import app.news.api.service.CommonFeedsApi
import app.news.api.service.DoctorApi
import app.news.api.service.PatientApi

object ApiServices {
    const val API_HOST_COMBINATION_DOCTOR   = "combination/doctor/"
    const val API_HOST_COMBINATION_PATIENT  = "combination/patient/"
    const val API_HOST_COMMON_FEEDS         = "combination/common/feeds/"
    const val API_HOST_COMMON_OPERATION     = "combination/common/operation/"
    /**
     * Unlike the other prefixes, this one starts with a slash. Retrofit resolves such a path from
     * the host root, so any path segment in the base URL is dropped.
     */
    const val API_HOST_ARCHIVES             = "/archives/"


    /**
     * Each field stays null until its getter first runs and is never reset. Once a service is
     * built, later changes to the ApiConfig hosts do not reach it.
     */
    @Volatile private var bannerApiInstance    : BannerApi?         = null
    @Volatile private var patientApiInstance   : PatientApi?        = null
    @Volatile private var doctorApiInstance    : DoctorApi?         = null
    @Volatile private var feedsApiInstance     : CommonFeedsApi?    = null
    @Volatile private var archivesApiInstance  : ArchivesApi?       = null

    val bannerApi: BannerApi
        get() {
            if (bannerApiInstance == null) {
                // All five getters lock on the same class object, so while one service is being
                // built, the other getters wait for that moment.
                synchronized(ApiServices::class.java) {
                    if (bannerApiInstance == null) {
                        bannerApiInstance = ApiClient.fetchService(ApiConfig.apiHost, BannerApi::class.java)
                    }
                }
            }
            // By this point the field has been set, either before the first check or by the locked
            // block above.
            return bannerApiInstance!!
        }

    /**
     * ApiConfig.webHost starts with the same gateway URL as h5Host and imageHost, so the feeds,
     * doctor and patient services share one base URL unless those fields are overridden.
     */
    val feedsApi: CommonFeedsApi
        get(){
            if(feedsApiInstance == null){
                synchronized(ApiServices::class.java) {
                    if (feedsApiInstance == null) {
                        feedsApiInstance = ApiClient.fetchService(ApiConfig.webHost,
                            CommonFeedsApi::class.java)
                    }
                }
            }
            return feedsApiInstance!!
        }

    val doctorApi: DoctorApi
        get(){
            if(doctorApiInstance == null){
                synchronized(ApiServices::class.java) {
                    if (doctorApiInstance == null) {
                        doctorApiInstance = ApiClient.fetchService(ApiConfig.h5Host, DoctorApi::class.java)
                    }
                }
            }
            return doctorApiInstance!!
        }

    val patientApi: PatientApi
        get(){
            if(patientApiInstance == null){
                synchronized(ApiServices::class.java) {
                    if (patientApiInstance == null) {
                        patientApiInstance = ApiClient.fetchService(ApiConfig.imageHost,
                            PatientApi::class.java)
                    }
                }
            }
            return patientApiInstance!!
        }


    /**
     * The base URL here is ApiConfig.appId, which ApiConfig fills from archivesUrl. Because of the
     * leading slash in API_HOST_ARCHIVES, only its scheme, host and port take effect.
     */
    val archivesApi: ArchivesApi
        get(){
            if(archivesApiInstance == null){
                synchronized(ApiServices::class.java) {
                    if (archivesApiInstance == null) {
                        archivesApiInstance = ApiClient.fetchService(ApiConfig.appId,
                            ArchivesApi::class.java)
                    }
                }
            }
            return archivesApiInstance!!
        }
}
