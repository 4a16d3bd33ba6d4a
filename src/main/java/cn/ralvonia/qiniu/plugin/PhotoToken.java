/*
 * Holds three strings, a domain, an image code and a token, read and written through plain
 * accessors with no checks, so each stays null until its setter runs.
 */
package cn.ralvonia.qiniu.plugin;

public class PhotoToken {

    private String domain;

    private String imageCode;

    private String token;

    public String getDomain() {
        return this.domain;
    }

    public String getImageCode() {
        return this.imageCode;
    }

    public String getToken() {
        return this.token;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
