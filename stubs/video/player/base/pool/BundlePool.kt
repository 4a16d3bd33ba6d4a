// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package video.player.base.pool

typealias BundlePool = com.ralvonia.playerbase.event.BundlePool
