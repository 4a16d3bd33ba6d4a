// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.log

import com.ralvonia.playerbase.log.PLog

/** PLog's switch under another name. */
object PlayerDebug {
    var debugEnabled: Boolean
        get() = PLog.LOG_OPEN
        set(value) {
            PLog.LOG_OPEN = value
        }
}
