package com.ralvonia.domain.event;

public class DeepLinkEvent {
    public DeepLinkEvent(String messageUrl,String title){
        this.messageUrl=messageUrl;
        this.title=title;
    }

    public String getAction() {
        return action;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getTitle() {
        return title;
    }

    private String action = "jiankedoctor";

    private String messageUrl;

    public void setAction(String action) {
        this.action = action;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;


    public DeepLinkEvent(String messageUrl){
        this.messageUrl=messageUrl;
    }
}
