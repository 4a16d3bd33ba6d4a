/*
 * Pairs a primitive long id with a keyword string. The no-argument constructor leaves id at 0 and
 * keyWord null; the two-argument one sets both as given.
 */
package com.ralvonia.domain;

public class QuickBuyMedicineSearchHistoryBean {
    private long id;
    private String keyWord;

    public QuickBuyMedicineSearchHistoryBean(long id, String keyWord) {
        this.id = id;
        this.keyWord = keyWord;
    }

    public long getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public QuickBuyMedicineSearchHistoryBean() {
    }
}
