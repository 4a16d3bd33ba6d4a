// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.log;

import com.ralvonia.playerbase.log.PLog;

public final class PlayerLogger {
    private PlayerLogger() {
    }

    public static void log(String tag, String msg) {
        PLog.d(tag, msg);
    }
}
