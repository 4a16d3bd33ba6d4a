package com.data.cache;

import java.util.List;

import app.network.api.SplashBean;

/**
 * The splash images last loaded from the server.
 */
public class SplashCache {
    public List<SplashBean> splashList;
}
