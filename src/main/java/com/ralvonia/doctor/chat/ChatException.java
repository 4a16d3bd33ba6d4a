/*
 * Checked exception that ChatConnection.connect declares, with the four standard Exception
 * constructors.
 */
package com.ralvonia.doctor.chat;

public class ChatException extends Exception
{
    /**
     * A fixed serialVersionUID keeps the serialized form stable even if the class changes.
     */
    private static final long serialVersionUID = -3478151872858044326L;
    
    public ChatException()
    {
    }
    
    public ChatException(String message)
    {
        super(message);
    }
    
    public ChatException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public ChatException(Throwable cause)
    {
        super(cause);
    }
}
