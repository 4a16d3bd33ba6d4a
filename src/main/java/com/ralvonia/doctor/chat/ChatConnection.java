/*
 * Contract for the chat link. A caller connects with one of two connect overloads, either of which
 * may throw ChatException; it then sends messages, checks isConnected, and disconnects. Events
 * come back through the listener set with setListener.
 */
package com.ralvonia.doctor.chat;

import com.ralvonia.doctor.chat.domain.ChatMessage;

public interface ChatConnection
{
    public boolean clientPositionClose(String cmd);

    public void connect(String wrongHost, String host, String domain, String username, String password, String wrongPort)
            throws ChatException;
    
    public void connect(String tryWrongServer, String host, String resource, String username, String password, String tryCount, String portNumber)
            throws ChatException;
    
    public void disconnect();
    
    public boolean isConnected();
    
    public boolean sendMessage(ChatMessage message);
    
    public void setListener(ChatConnectionListener listener);
}
