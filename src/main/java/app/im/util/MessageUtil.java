/*
 * Helpers for IM library messages. They convert between milliseconds and seconds and pick the
 * peer's id or system relative to the current user. They also choose a local file or a download
 * URL for media, and decide through IMClient's logged-in identity whether the current user sent a
 * message.
 */
package app.im.util;

import android.text.TextUtils;

import com.ralvonia.imlib.core.message.content.JKIMMediaContent;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

import app.im.dispatch.IMClient;

import java.io.File;

public class MessageUtil {

    /**
     * Integer division truncates: 1999 ms gives 1 second.
     */
    public static long toSeconds(long milliseconds) {
        return milliseconds / 1000;
    }

    public static long toMillis(long seconds) {
        return seconds * 1000;
    }

    /**
     * The peer is the receiver when myMid sent the message and the sender otherwise; a null
     * message gives "".
     */
    public static String getPeerId(JKIMMessage message, long myMid) {
        String peerId = "";

        if (null != message) {
            if (message.getFromMid() == myMid) {
                peerId = message.getReceiver();
            } else {
                peerId = message.getSender();
            }
        }

        return peerId;
    }

    public static int getPeerSystemId(JKIMMessage message, long myMid) {
        // -1 is returned for a null message.
        int peerSystemId = -1;

        if (null != message) {
            if (message.getFromMid() == myMid) {
                peerSystemId = message.getReceiverSystem();
            } else {
                peerSystemId = message.getSenderSystem();
            }
        }

        return peerSystemId;
    }

    /**
     * Prefers the local file when its path is set, exists and can be read; otherwise returns the
     * remote URL, and returns null when the message has no media content.
     */
    public static String getMediaPath(JKIMMessage message) {
        if (null != message
            && message.getMessageContent() instanceof JKIMMediaContent) {
            // 1. 本地文件
            String filePath = ((JKIMMediaContent) message.getMessageContent()).getFilePath();

            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                boolean canRead = false;

                // canRead may throw, for example a SecurityException, which leaves the file
                // treated as unreadable.
                try {
                    canRead = file.canRead();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (file.exists() && canRead) {
                    return filePath;
                }

                // 2. 下载地址
                return ((JKIMMediaContent) message.getMessageContent()).getUrl();
            } else {
                return ((JKIMMediaContent) message.getMessageContent()).getUrl();
            }
        }

        return null;
    }

    public static boolean isSelfSent(JKIMMessage message) {
        boolean isSelfSent = false;

        if (null != message) {
            long myMid = IMClient.getInstance().getUid();

            // 1. 通过 mid 判断
            if (message.getFromMid() > 0) {
                if (message.getFromMid() == myMid) {
                    isSelfSent = true;
                }
            } else {
                // 2. 通过 userId 判断
                if (TextUtils.equals(IMClient.getInstance().getLoginUserId(), message.getSender())
                    && IMClient.getInstance().getClientType() == message.getSenderSystem()) {
                    isSelfSent = true;
                }
            }
        }

        return isSelfSent;
    }

}
