// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package lib.core.player.render;

/** Render options (aspect ratio and the like); the stand-in renders nothing. */
public class RenderParams {
}
