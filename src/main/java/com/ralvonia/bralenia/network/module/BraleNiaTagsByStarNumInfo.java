/*
 * A tag entry with id, code, name, star count and creation time, all kept as strings. Equality and
 * hashing both use all five fields through Objects.equals and Objects.hash. Two entries therefore
 * match only when every field matches, nulls included, and the two methods stay consistent for use
 * in sets and maps.
 */
package com.ralvonia.bralenia.network.module;

import java.util.Objects;

public class BraleNiaTagsByStarNumInfo {

    /**
     * Part of equals and hashCode but has no getter or setter here, so these methods alone cannot
     * change it.
     */
    private String createTime;
    private String id;
    private String starNum;
    private String tagCode;
    private String tagName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        BraleNiaTagsByStarNumInfo tagsInfo = (BraleNiaTagsByStarNumInfo) o;
        return Objects.equals(createTime, tagsInfo.createTime) &&
                Objects.equals(id, tagsInfo.id) &&
                Objects.equals(starNum, tagsInfo.starNum) &&
                Objects.equals(tagCode, tagsInfo.tagCode) &&
                Objects.equals(tagName, tagsInfo.tagName);
    }

    public String getId() {
        return id;
    }

    public String getStarNum() {
        return starNum;
    }

    public String getTagCode() {
        return tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(createTime, id, starNum, tagCode, tagName);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
