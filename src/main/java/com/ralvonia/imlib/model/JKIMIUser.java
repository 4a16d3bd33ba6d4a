/*
 * Defines the accessors a user object must offer: a string uid, a display name, an avatar URL, an
 * int platform code from getSystem, and an extra string, each with a getter and a setter.
 */
package com.ralvonia.imlib.model;

public interface JKIMIUser {

    String getUid();

    void setUid(String uid);

    String getDisplayName();

    void setDisplayName(String name);

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    //平台
    int getSystem();

    void setSystem(int system);

    //用户拓展字段
    String getExtra();

    void setExtra(String extra);
}
