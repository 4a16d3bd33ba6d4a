/*
 * Holds the survey page address, built from a Hosts entry plus "liveForm?" so a query string can
 * follow directly.
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.Hosts;

public interface Urls {
    /**
     * 直播问卷
     */
    String LIVE_SURVEY_SERVICE = Hosts.get(3).BJ_ACTIVITY_H5 + "liveForm?";
}
