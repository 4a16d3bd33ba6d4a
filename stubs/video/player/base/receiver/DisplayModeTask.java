// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package video.player.base.receiver;

import com.ralvonia.playerbase.receiver.IReceiverGroup;

public interface DisplayModeTask extends IReceiverGroup {
    interface OnGroupValueUpdateListener extends IReceiverGroup.OnGroupValueUpdateListener {
    }
}
