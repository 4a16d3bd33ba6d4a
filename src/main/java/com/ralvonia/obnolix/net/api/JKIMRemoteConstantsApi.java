/*
 * Declares a remote configuration lookup that returns the value stored under the prescriptionImage
 * key.
 */
package com.ralvonia.obnolix.net.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;

public interface JKIMRemoteConstantsApi {

    /**
     * 查询处方模板
     */
    @ConfigKey("prescriptionImage")
    String queryPrescriptionImg();
}
