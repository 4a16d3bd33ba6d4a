// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package base.app.media.event

typealias DeviceParams = com.ralvonia.playerbase.event.OnPlayerEventListener
