/*
 * Mutable holder of one entry's title and URL, set through the constructor and changeable
 * afterwards through the setters.
 */
package com.ralvonia.view.cycleview;

public class CycleModel{
    private String title;
    private String url;

    public CycleModel(String title, String url){
        this.url=url;
        this.title=title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
