// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package lib.app.player.event

typealias OnPlayerEventListener = com.ralvonia.playerbase.event.OnPlayerEventListener
