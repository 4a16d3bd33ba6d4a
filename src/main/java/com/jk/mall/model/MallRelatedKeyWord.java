/*
 * Serializable holder of one search suggestion, whose display text is kept in suggestName.
 */
package com.jk.mall.model;

/**
 * A search suggestion.
 */
public class MallRelatedKeyWord implements java.io.Serializable {
    private String suggestName;

    public String getSuggestName() {
        return suggestName;
    }

    public void setSuggestName(String suggestName) {
        this.suggestName = suggestName;
    }
}
