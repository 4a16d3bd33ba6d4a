package com.ralvonia.domain;

/**
 * One row of the older message centre: icon, title, the newest message's text and time, and
 * whether it is unread.
 */
public class MessageCenterBean {
    private int iconId;
    private String title;
    private String content;
    private String time;
    private boolean isNewMsg;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsNewMsg() {
        return isNewMsg;
    }

    public void setIsNewMsg(boolean isNewMsg) {
        this.isNewMsg = isNewMsg;
    }
}
