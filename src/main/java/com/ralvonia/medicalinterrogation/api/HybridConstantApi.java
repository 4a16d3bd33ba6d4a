/*
 * Declares six remote configuration getters. Each is tagged with a @ConfigKey string naming its
 * entry and returns a typed entity such as PoliceConstant or MiArchiveMap. Most keys echo their
 * getter's name; the exception is "recordMapTable", used by getArchiveMapConfig.
 */
package com.ralvonia.medicalinterrogation.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.medicalinterrogation.entity.AppraiseConstant;
import com.ralvonia.medicalinterrogation.entity.FreeAskConfig;
import com.ralvonia.medicalinterrogation.entity.HisConstant;
import com.ralvonia.medicalinterrogation.entity.ImInitSwitch;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.net.model.MiArchiveMap;

/***
 *
 * 常量的定义都在这里
 *
 *
 */
public interface HybridConstantApi {

    @ConfigKey("police")
    PoliceConstant getPoliceConfig();

    @ConfigKey("appraise")
    AppraiseConstant getAppraiseConfig();

    @ConfigKey("freeAsk")
    FreeAskConfig getFreeAskConfig();

    @ConfigKey("imInitSwitch")
    ImInitSwitch getImInitSwitch();

    @ConfigKey("recordMapTable")
    MiArchiveMap getArchiveMapConfig();

    @ConfigKey("his")
    HisConstant getHisConfig();
}
