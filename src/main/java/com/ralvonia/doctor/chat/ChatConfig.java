/*
 * Plain holder for the chat's tid, client id and username; each field stays null until its setter
 * is called.
 */
package com.ralvonia.doctor.chat;

public class ChatConfig
{
    private String tid;
    private String clientId;
    private String username;

    public ChatConfig()
    {
    }
    
    public String getClientId()
    {
        return clientId;
    }
    
    public String getTid()
    {
        return tid;
    }
    
    public String getUsername()
    {
        return username;
    }
    
    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }
    
    public void setTid(String tid)
    {
        this.tid = tid;
    }
    
    public void setUsername(String username)
    {
        this.username = username;
    }
    
}
