// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: a share service with no platform behind it.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
