package thirdparty.share;

/**
 * Share targets of the third-party module (com.ralvonia.api.thirdplatform) as the video screens name them.
 */
public final class Platform {

    private Platform() {
    }

    /** A WeChat chat, or the friends circle. */
    public enum ShareScene {
        WE_CHAT,
        WE_CHAT_CIRCLE
    }
}
