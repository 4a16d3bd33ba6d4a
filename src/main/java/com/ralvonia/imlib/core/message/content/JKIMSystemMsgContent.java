/*
 * Abstract content whose subclasses decide unread counting and conversation creation and supply a
 * timestamp.
 */
package com.ralvonia.imlib.core.message.content;

public abstract class JKIMSystemMsgContent extends JKIMMessageContent {
    public abstract boolean isCountUnRead();

    public abstract boolean isCreateConversion();

    public abstract long getTimestamp();
}
