/*
 * Plain holder of three CommonInputTags lists, one each for allergy, past and pregnancy history.
 * The snake_case field and accessor names are kept as declared, and renaming them changes the
 * property names that reflection-based mappers see.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.util.List;

/**
 * 档案map
 */
public class MiArchiveMap {
    /**
     * Each of the three lists stays null until its setter runs; no defaults are assigned.
     */
    private List<CommonInputTags> allergy_history;
    private List<CommonInputTags> past_history;
    private List<CommonInputTags> pregnancy_history;

    public List<CommonInputTags> getAllergy_history() {
        return allergy_history;
    }

    public List<CommonInputTags> getPast_history() {
        return past_history;
    }

    public List<CommonInputTags> getPregnancy_history() {
        return pregnancy_history;
    }

    public void setAllergy_history(List<CommonInputTags> allergy_history) {
        this.allergy_history = allergy_history;
    }

    public void setPast_history(List<CommonInputTags> past_history) {
        this.past_history = past_history;
    }

    public void setPregnancy_history(List<CommonInputTags> pregnancy_history) {
        this.pregnancy_history = pregnancy_history;
    }
}
