/*
 * A mutable bean for one named item of a record detail, pairing a name and text content with an
 * optional list of nested Drug entries, each holding a drug name and its usage text. Fields start
 * as null and change only through the setters, with nothing validated or copied.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

/**
 * 电子病历详情item
 */
public class ElectronicMedicalRecordDetails {

    private String name;
    private String content;
    /**
     * Null until setDrugList is called; getDrugList hands back this same list, so changes made
     * through the result show up here too.
     */
    private List<Drug> drugList;


    public String getContent() {
        return content;
    }

    public List<Drug> getDrugList() {
        return drugList;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrugList(List<Drug> drugList) {
        this.drugList = drugList;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Static nested class, so a Drug can be built without an enclosing details object.
     */
    public static class Drug {
        private String drugName;
        private String instructionForUse;

        public String getDrugName() {
            return drugName;
        }

        public String getInstructionForUse() {
            return instructionForUse;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public void setInstructionForUse(String instructionForUse) {
            this.instructionForUse = instructionForUse;
        }
    }
}
