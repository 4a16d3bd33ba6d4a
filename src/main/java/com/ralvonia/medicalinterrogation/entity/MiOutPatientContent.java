package com.ralvonia.medicalinterrogation.entity;

import java.io.Serializable;

/**
 * One row of an outpatient record: item name and its content.
 */
public class MiOutPatientContent implements Serializable {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
