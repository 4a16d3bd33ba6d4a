/*
 * Bundles a message's content string and content tag with the sender, target and receiver. Sender
 * and receiver each come with their own int platform code.
 */
package com.ralvonia.imlib.model;

/**
 * 消息内容包装类
 */
public class JKIMMessageContentWrap {

    private String content;
    /**
     * Stored next to content but kept as a separate string from it.
     */
    private String contentObjTag;
    private String sender;
    /**
     * Each party is a string id plus an int platform code, the same pairing as uid and getSystem
     * in JKIMIUser.
     */
    private int senderSystem;
    /**
     * Kept separate from receiver, and it has no platform code of its own.
     */
    private String target;
    private String receiver;
    private int receiverSystem;

    public String getContent() {
        return content;
    }

    public String getContentObjTag() {
        return contentObjTag;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getReceiverSystem() {
        return receiverSystem;
    }

    public String getSender() {
        return sender;
    }

    public int getSenderSystem() {
        return senderSystem;
    }

    public String getTarget() {
        return target;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentObjTag(String contentObjTag) {
        this.contentObjTag = contentObjTag;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverSystem(int receiverSystem) {
        this.receiverSystem = receiverSystem;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderSystem(int senderSystem) {
        this.senderSystem = senderSystem;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
