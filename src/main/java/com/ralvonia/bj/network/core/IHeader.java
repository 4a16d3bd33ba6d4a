package com.ralvonia.bj.network.core;

import java.util.Map;

/**
 * Supplies the common request headers (Session.getHeaders); given to Kernel.init by the app.
 */
public interface IHeader {
    Map<String, String> getHeaders();
}
