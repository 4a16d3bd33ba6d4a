// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package lib.core.player.touch

typealias GestureListener = com.ralvonia.playerbase.touch.OnTouchGestureListener
