package com.ralvonia.obnolix.bean.ext;

/**
 * Extra of a voice message (JSON in the message content's extra): isRead is 1 once the receiver
 * has played it.
 */
public class JKIMAudioMessageExt {
    private int isRead;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
