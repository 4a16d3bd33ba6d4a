// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
