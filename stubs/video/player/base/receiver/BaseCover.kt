// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package video.player.base.receiver

typealias BaseCover = com.ralvonia.playerbase.receiver.BaseCover
