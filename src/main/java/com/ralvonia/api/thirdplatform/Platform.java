package com.ralvonia.api.thirdplatform;

/**
 * The third-party platforms the app signs in with.
 */
public enum Platform {
    WE_Chat,
    QQ;

    /**
     * Where a link is shared on WeChat: a chat, or the friends circle.
     */
    public enum SharePlatform {
        WE_CHAT,
        WE_CHAT_CIRCLE
    }
}
