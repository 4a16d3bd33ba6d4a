package com.ralvonia.medicalinterrogation.database.entity;

/**
 * Key/value pair (TUPLE table): a value stored as JSON text under its key.
 */
public class Tuple {
    private String key;
    private String value;

    public Tuple() {
    }

    public Tuple(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
