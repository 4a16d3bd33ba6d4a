/*
 * Typed access to two remote configuration groups, each method tied by its annotation to a named
 * config source.
 */
package app.bralenia.api;

import com.ralvonia.bralenia.network.module.BraleNiaAppraiseConstant;
import com.ralvonia.bralenia.network.module.BraleNiaFreeAskConfig;

import app.network.remote.ConfigSource;

public interface BraleNiaConfigApi {


    @ConfigSource("appraise")
    BraleNiaAppraiseConstant getAppraiseConfig();

    @ConfigSource("freeAsk")
    BraleNiaFreeAskConfig getFreeAskConfig();
}
