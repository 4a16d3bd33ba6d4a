/*
 * A greenDAO entity for one saved mall search keyword. DrugSearchHistoryDao builds it through the
 * two-argument constructor and refills it through the setters.
 */
package com.jk.mall.database.entity;

/**
 * One keyword of the mall medicine search history (DRUG_SEARCH_HISTORY).
 */
public class DrugSearchHistory {
    /**
     * Null until the row is inserted. After the insert, the DAO sets it to the assigned row id.
     */
    private Long id;
    private String keyWord;

    public DrugSearchHistory() {
    }

    public DrugSearchHistory(Long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
