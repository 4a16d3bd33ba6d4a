// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: hands out a share service that has no platform behind it.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
