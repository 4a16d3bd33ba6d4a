// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.network

typealias NetworkUtils = com.ralvonia.playerbase.utils.NetworkUtils
