/*
 * Holds five string fields for one category entry, a code, a name, a jump type, a rank and a url,
 * each with plain accessors.
 */
package com.ralvonia.medicalinterrogation.entity;

public class MiCategroyInfo {

    private String categroyCode;
    private String categroyName;
    private String jumpType;
    /**
     * Rank is a String, so sorting by it compares text: "10" sorts before "9" unless the caller
     * parses it first.
     */
    private String rank;
    private String url;

    public String getCategroyCode() {
        return categroyCode;
    }

    public String getCategroyName() {
        return categroyName;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }

    public void setCategroyCode(String categroyCode) {
        this.categroyCode = categroyCode;
    }

    public void setCategroyName(String categroyName) {
        this.categroyName = categroyName;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
