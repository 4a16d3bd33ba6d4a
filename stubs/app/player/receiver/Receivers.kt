// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.receiver

typealias BaseCover = com.ralvonia.playerbase.receiver.BaseCover
typealias GroupValue = com.ralvonia.playerbase.receiver.GroupValue
typealias PlayerStateGetter = com.ralvonia.playerbase.receiver.PlayerStateGetter

/** A ReceiverGroup whose covers are added with add(key, cover). */
class CoverGroup(groupValue: GroupValue?) : com.ralvonia.playerbase.receiver.ReceiverGroup(groupValue) {
    fun add(key: String, cover: BaseCover) = addReceiver(key, cover)
}
