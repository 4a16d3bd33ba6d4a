// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package media.player.base.render.state;

/** The Aliyun SDK's player states (IPlayer.OnStateChangedListener values). */
public enum FrameRenderer {
    IDLE(0), INITIALIZED(1), PREPARED(2), STARTED(3), PAUSED(4), STOPPED(5), COMPLETION(6), ERROR(7);

    private final int value;

    FrameRenderer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
