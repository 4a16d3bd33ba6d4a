/*
 * Declares one accessor, tagged with the config key "live", that yields the share settings as a
 * LiveShareConfig.
 */
package com.ralvonia.live.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.live.model.LiveShareConfig;

public interface LiveConstantApi {


    @ConfigKey("live")
    LiveShareConfig getShareConfig();

}
