/*
 * Holds a selectable input tag made of a code, a display name and a sort value. Equality and
 * hashing use only the code and name, null-safely, so tags can serve as set or map keys. toString
 * yields the name for display.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.text.TextUtils;

public class CommonInputTags {
    public static final String RELATION = "relation";
    private String bizCode;
    private String bizName;
    private int bizSort;

    public CommonInputTags() {
    }

    public CommonInputTags(String bizCode, String bizName) {
        this.bizCode = bizCode;
        this.bizName = bizName;
    }

    /**
     * Two tags are equal when bizCode and bizName are each equal or both null. bizSort is ignored,
     * so tags that differ only in sort order count as the same.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonInputTags)) {
            return false;
        }

        CommonInputTags inputTags = (CommonInputTags) obj;

        if (bizCode != null ? !bizCode.equals(inputTags.bizCode) : inputTags.bizCode != null) {
            return false;
        }
        return bizName != null ? bizName.equals(inputTags.bizName) : inputTags.bizName == null;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBizName() {
        return bizName;
    }

    public int getBizSort() {
        return bizSort;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal tags hash equally; a null field contributes
        // 0. For example, with both fields null the result is 31*0+0 = 0.
        int result = bizCode != null ? bizCode.hashCode() : 0;
        result = 31 * result + (bizName != null ? bizName.hashCode() : 0);
        return result;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizSort(int bizSort) {
        this.bizSort = bizSort;
    }

    @Override
    public String toString() {
        // Returns "" when bizName is null or empty, so callers that show the tag as text never get
        // null.
        return TextUtils.isEmpty(bizName) ? "" : bizName;
    }
}
