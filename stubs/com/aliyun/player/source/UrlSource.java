// Stand-in for the Aliyun player SDK 5.x (com.aliyun.player), which cannot be had here: a media address.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
