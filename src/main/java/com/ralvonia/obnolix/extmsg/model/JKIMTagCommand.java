/*
 * Holds the action-name strings for text, image, audio, video and event messages; the Text and
 * Video values match the MessageType tags of JKIMTextMessage and JKIMVideoMessage.
 */
package com.ralvonia.obnolix.extmsg.model;

import com.ralvonia.imlib.core.message.plug.JKIMLibTagCommand;

public class JKIMTagCommand implements JKIMLibTagCommand {
    public final static String TEXT = "JKIM:Text";
    public final static String IMAGE = "JKIM:Image";
    public final static String AUDIO = "JKIM:Audio";
    public final static String VIDEO = "JKIM:Video";


    public final static String EVENT = "JKIM:Event";
}
