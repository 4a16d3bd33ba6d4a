// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package video.player.base.event;

/** Progress ticks for a cover; the stand-in sends none (its decoder has no media time). */
public interface ReceiverEventListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
