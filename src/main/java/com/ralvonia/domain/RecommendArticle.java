/*
 * Holds one recommended article entry: display texts, image and jump paths, message and article
 * ids, and a course code. Values arrive through a ten-argument constructor or individual setters.
 * Nothing here validates the fields or links them, so msgType and jumpUrl, for example, are stored
 * independently.
 */
package com.ralvonia.domain;

/**
 * There is no equals or hashCode override, so two instances with identical values are still
 * different keys in a set or map.
 */
public class RecommendArticle {
    /**
     * Boxed Long and the only non-string field, so it can be null.
     */
    private Long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subhead;
    private String content;
    /**
     * 图片
     */
    private String imgUrl;
    /**
     * 跳转路径
     */
    private String jumpUrl;
    /**
     * 消息id
     */
    private String msgId;
    /**
     * 消息类型
     */
    private String msgType;
    /**
     * 文章id
     */
    private String archiveId;
    private String courseCode;

    /**
     * Takes values in field order: id, title, subhead, content, imgUrl, jumpUrl, msgId, msgType,
     * archiveId, courseCode. Nine of them are Strings, so swapped arguments still compile and must
     * be matched by position.
     */
    public RecommendArticle(Long id, String title, String subhead, String content, String imgUrl, String jumpUrl, String msgId, String msgType, String archiveId, String courseCode) {
        this.id = id;
        this.title = title;
        this.subhead = subhead;
        this.content = content;
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
        this.msgId = msgId;
        this.msgType = msgType;
        this.archiveId = archiveId;
        this.courseCode = courseCode;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getContent() {
        return content;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getTitle() {
        return title;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves id and every string field null.
     */
    public RecommendArticle() {
    }
}
