/*
 * Declares two remote configuration lookups. Each is bound by a ConfigKey annotation to a key
 * string and returns a typed object: one for appraisal settings and one for free-consultation
 * settings.
 */
package com.ralvonia.bralenia.network.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.bralenia.network.module.BraleNiaAppraiseConstant;
import com.ralvonia.bralenia.network.module.BraleNiaFreeAskConfig;

public interface BraleNiaHybridConstantApi {
    /**
     * 免费问诊评价配置
     */
    @ConfigKey("appraise")
    BraleNiaAppraiseConstant getAppraiseConfig();

    /**
     * 免费问诊配置
     */
    @ConfigKey("freeAsk")
    BraleNiaFreeAskConfig getFreeAskConfig();
}
