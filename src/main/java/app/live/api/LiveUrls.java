/*
 * Holds the web form address for live pages, built once from the configured H5 base.
 */
package app.live.api;

import app.config.domain.ApiUrls;

public interface LiveUrls {

    /**
     * Evaluated when the interface is first initialised; the trailing "?" lets callers append
     * query parameters directly.
     */
    String formUrl = ApiUrls.getInstance(3).activityH5Url + "liveForm?";
}
