// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package media.player.base.log;

import com.ralvonia.playerbase.log.PLog;

public final class PlayerLog {
    private PlayerLog() {
    }

    public static void info(String tag, String msg) {
        PLog.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        PLog.w(tag, msg);
    }
}
