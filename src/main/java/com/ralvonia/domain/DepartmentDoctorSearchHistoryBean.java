/*
 * Holds one search-history keyword with a long id. The no-argument constructor leaves id at 0 and
 * keyWord null.
 */
package com.ralvonia.domain;

/**
 * 门诊搜索历史实体类
 */

public class DepartmentDoctorSearchHistoryBean {
    private long   id;
    private String keyWord;

    public DepartmentDoctorSearchHistoryBean(long id, String keyWord) {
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

    public DepartmentDoctorSearchHistoryBean() {
    }
}
