/*
 * Serializable holder of one like in a live room: the liker's userId and nickName, a text content
 * and a count.
 */
package com.ralvonia.live.model;

/**
 * A like in a live room.
 */
public class LiveLikeMessage implements java.io.Serializable {
    private String userId;
    private String nickName;
    private String content;
    /**
     * A plain int, so it reads 0 when never set.
     */
    private int count;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
