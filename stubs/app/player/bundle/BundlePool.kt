// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.bundle

typealias BundlePool = com.ralvonia.playerbase.event.BundlePool
