package com.ralvonia.domain;

/**
 * A notice that a service stops, shown once on the main screen.
 */
public class StopServiceNotice implements java.io.Serializable {
    private String title;
    private String content;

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
}
