package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.core.message.system.JKIMRoomMessage;

/**
 * Chat room listener
 */
public interface RoomEventListener {

    /**
     * Connection state change
     *
     * @param isConnected True for connected, false for disconnected
     */
    void onLoginChanged(boolean isConnected);

    /**
     * Room message received
     *
     * @param message Room message entity
     */
    void onRoomMessage(JKIMRoomMessage message);

    /**
     * Room mute state changed
     *
     * @param isMute True for muted, false for not muted
     */
    void onMuteChanged(boolean isMute);

    /**
     * Message received callback
     *
     * @param message  Message object
     * @param isOnline Whether it's a real-time message
     */
    void onMessageReceived(JKIMMessage message, boolean isOnline);

}
