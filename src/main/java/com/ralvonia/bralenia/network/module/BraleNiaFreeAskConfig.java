package com.ralvonia.bralenia.network.module;

/**
 * Remote "freeAsk" configuration of the free-ask module. The code reads none of its values yet.
 */
public class BraleNiaFreeAskConfig {
}
