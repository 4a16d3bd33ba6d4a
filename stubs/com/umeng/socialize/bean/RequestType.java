// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: the kind of service asked for.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
