/*
 * ChatConnectionListener with an empty body for each callback, so a subclass overrides only the
 * events it handles. The class is concrete, so it can also serve as a listener that ignores
 * everything.
 */
package com.ralvonia.doctor.chat;

import com.ralvonia.doctor.chat.domain.ChatMessage;
import com.ralvonia.doctor.chat.domain.ChatSession;

public class ChatConnectionListenerAdapter
    implements ChatConnectionListener
{
    
    @Override
    public void onClientClosed()
    {
        
    }
    
    @Override
    public void onClose(int code, String reason)
    {
        
    }
    
    @Override
    public void onForbidAskQuestion()
    {
        
    }
    
    @Override
    public void onFilterAskQuestion()
    {
        
    }
    
    @Override
    public void onGetServerMessageDone()
    {
        
    }
    
    @Override
    public void onOpen()
    {
        
    }
    
    @Override
    public void onReceiveMessage(ChatMessage message)
    {
        
    }
    
    @Override
    public void onSessionChanged(ChatSession chatSession)
    {

    }
    
    @Override
    public void onStuffNumChanged(int num)
    {
        
    }
    
    @Override
    public void onStuffOffline()
    {
        
    }
    
    @Override
    public void onWaitForAnswer(ChatMessage message)
    {
        
    }
    
    @Override
    public void onChatClosed()
    {
        
    }
    
    @Override
    public void onChatStillAlive()
    {
        
    }

    @Override
    public void onChangetoWait() {

    }
}
