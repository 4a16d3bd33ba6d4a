/*
 * Holds the six strings used to share an article: doctor id, article id, title, content, head
 * image and share URL. Each is a private field with a plain getter and setter and no checks, so
 * unset fields read null.
 */
package com.ralvonia.medicalinterrogation.entity;

public class ShareInfo {

    private String doctorId;
    private String articleId;
    private String content;
    private String title;
    private String headImg;
    /**
     * Kept as given; nothing in this class builds the URL from the ids or validates it.
     */
    private String shareUrl;


    public String getArticleId() {
        return articleId;
    }

    public String getContent() {
        return content;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
