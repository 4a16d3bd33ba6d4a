// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package media.player.base.event;

public class BundlePool extends com.ralvonia.playerbase.event.BundlePool {
}
