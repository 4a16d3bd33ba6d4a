/*
 * Holds the base URLs that the ApiServices getters read. Each is set from ApiUrls.getInstance(3)
 * when the object first loads, and a null falls back to an empty string.
 */
package app.news.api

import app.config.domain.ApiUrls

object ApiConfig {

    // Base URLs of the services, overridable at runtime
    var apiHost:String    = ApiUrls.getInstance(3).apiUrl ?: ""
    var imageHost:String  = ApiUrls.getInstance(3).bjGatewayUrl ?: ""
    var h5Host:String     = ApiUrls.getInstance(3).bjGatewayUrl ?: ""
    var webHost:String    = ApiUrls.getInstance(3).bjGatewayUrl ?: ""
    var appId:String      = ApiUrls.getInstance(3).archivesUrl ?: ""

}
