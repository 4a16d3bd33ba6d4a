// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: no single-sign-on platform is registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /** No sign-on is ever started, so no request code belongs to a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
