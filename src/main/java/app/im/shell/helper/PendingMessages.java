package app.im.shell.helper;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages of the chat screen whose send is still in progress or being retried, keyed by the
 * message's uniqueId. The chat screen drops an entry once the send succeeds; a failed send with no
 * entry here is final (no retry pending), so the doctor side then sends its "not sent" notice.
 */
public final class PendingMessages {
    private static final Map<Long, JKIMMessage> PENDING = new ConcurrentHashMap<>();

    private PendingMessages() {
    }

    public static void put(long uniqueId, JKIMMessage message) {
        if (message != null) {
            PENDING.put(uniqueId, message);
        }
    }

    public static JKIMMessage get(long uniqueId) {
        return PENDING.get(uniqueId);
    }

    public static JKIMMessage remove(long uniqueId) {
        return PENDING.remove(uniqueId);
    }

    public static void clear() {
        PENDING.clear();
    }
}
