package com.ralvonia.medicalinterrogation.net.api;

/**
 * Calls on the GuangZhou doctor API host (MIRequestUrl.GUANGZHOU_HOST); none are made from this
 * module at present.
 */
public interface GZApi {
}
