package com.jk.mall.model;

/**
 * A search tip: the text the search-by-word tips endpoint suggests.
 */
public class Tip {
    private String searchResult;

    public String getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(String searchResult) {
        this.searchResult = searchResult;
    }
}
