/*
 * It has no setters and no constructor arguments, so its two fields are filled only by reflection,
 * such as JSON parsing.
 */
package com.ralvonia.live.model;

/**
 * 描述：聊天消息内容（发送者昵称和文本）
 */
public class MessageChatData {
    private String nickname;
    private String text_content;

    public String getNickname() {
        return nickname;
    }

    public String getText_content() {
        return text_content;
    }
}
