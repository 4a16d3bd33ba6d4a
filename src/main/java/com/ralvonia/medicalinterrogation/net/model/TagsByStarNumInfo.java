/*
 * Holds a tag tied to a star count, with value equality over all five fields, so instances can be
 * compared or deduplicated in hash-based collections.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.Objects;

public class TagsByStarNumInfo {

    /**
     * This class gives it no accessors, but it still takes part in equals and hashCode, so two
     * tags that differ only in createTime are not equal.
     */
    private String createTime;
    private String id;
    private String starNum;
    private String tagCode;
    private String tagName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // one.
        if (obj == null || getClass() != obj.getClass()) return false;
        TagsByStarNumInfo that = (TagsByStarNumInfo) obj;
        return Objects.equals(createTime, that.createTime) &&
                Objects.equals(id, that.id) &&
                Objects.equals(starNum, that.starNum) &&
                Objects.equals(tagCode, that.tagCode) &&
                Objects.equals(tagName, that.tagName);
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
        // Hashes the same five fields that equals compares, so equal objects get equal hashes.
        // Changing a field with a setter while the object sits in a HashSet changes its hash and
        // can hide it there.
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
