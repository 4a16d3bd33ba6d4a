/*
 * One row of the search history table: a keyword and its row id.
 */
package com.ralvonia.medicalinterrogation.database.entity;

/**
 * One keyword of the doctor search history (DEPARTMENT_DOCTOR_SEARCH_HISTORY).
 */
public class DepartmentDoctorSearchHistory {
    /**
     * null until inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String keyWord;

    public DepartmentDoctorSearchHistory() {
    }

    /**
     * Argument order is the column order that the DAO's readEntity uses.
     */
    public DepartmentDoctorSearchHistory(Long id, String keyWord) {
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
