package com.ralvonia.bj.network.remoteconstant;

import java.util.HashMap;

/**
 * Remote config entries every module reads (RemoteConstantFactory.obtain).
 */
public interface RemoteConfigApi {

    @ConfigKey("commonData")
    HashMap<String, String> getCommonData();

    @ConfigKey("localData")
    HashMap<String, String> getLocalData();
}
