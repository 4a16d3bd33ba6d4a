/*
 * Callbacks from the chat logic to its screen for messages, commands, network status and staff
 * changes; getDataSetSize lets the caller query the screen's current data size.
 */
package com.ralvonia.doctor.chat;

import com.ralvonia.doctor.chat.domain.ChatMessage;

public interface ChatListener
{
    public void compressImgSave2LocalAndDisCache(String serverFileUrl, int width, int height);
    
    public void onCommand(int commandCode);
    
    public void onNetworkUnavaiable(int currentStatus);
    
    public void onReceivedMessage(ChatMessage message);
    
    public void onRefreshAdapterData(ChatMessage message);
    
    public void onStuffChanged(String beforeSwitchStuffId);
    
    public int getDataSetSize();
}
