package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Summary of the pre-consultation questionnaire handed to the question page as JSON (data: the answered items).
 */
public class PreAskResult implements Serializable {
    private List<PreAskItem> data;

    public List<PreAskItem> getData() {
        return data;
    }

    public void setData(List<PreAskItem> data) {
        this.data = data;
    }

    /**
     * One answered pre-consultation item: its key (name), its question (desc) and the answer (value).
     */
    public static class PreAskItem implements Serializable {
        private String name;
        private String desc;
        private String value;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getValue() {
            return value;
        }
    }
}
