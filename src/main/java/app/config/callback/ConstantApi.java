/*
 * Declares typed getters for remote configuration, pairing each returned entity with the
 * @ConfigSource key of the config section it comes from. The interface holds no logic, so adding a
 * section means adding one annotated method.
 */
package app.config.callback;

import com.ralvonia.medicalinterrogation.entity.AppraiseConstant;
import com.ralvonia.medicalinterrogation.entity.FreeAskConfig;
import com.ralvonia.medicalinterrogation.entity.HisConstant;
import com.ralvonia.medicalinterrogation.entity.ImInitSwitch;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.net.model.MiArchiveMap;

import app.network.remote.ConfigSource;

public interface ConstantApi {
    @ConfigSource("appraise")
    AppraiseConstant getAppraise();

    @ConfigSource("freeAsk")
    FreeAskConfig getFreeAsk();

    @ConfigSource("imInitSwitch")
    ImInitSwitch getImInitSwitch();

    @ConfigSource("police")
    PoliceConstant getPolice();

    @ConfigSource("recordMapTable")
    MiArchiveMap getRecordMapTable();

    @ConfigSource("his")
    HisConstant getHis();
}
