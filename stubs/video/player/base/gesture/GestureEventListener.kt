// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package video.player.base.gesture

typealias GestureEventListener = com.ralvonia.playerbase.touch.OnTouchGestureListener
