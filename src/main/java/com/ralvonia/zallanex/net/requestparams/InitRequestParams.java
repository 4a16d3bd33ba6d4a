/*
 * Carries patient data for a request: birth date and sex as strings, a record time, and allergy,
 * past and pregnancy histories. Each history is a list of Biz entries with a code, a name and a
 * sort string. The fields and accessors use snake-case names, so bean-style property names derived
 * from the getters, such as allergy_history, keep that spelling.
 */
package com.ralvonia.zallanex.net.requestparams;

import java.util.List;

public class InitRequestParams {

    private List<Biz> allergy_history;
    private String birthdate;
    private List<Biz> past_history;
    private List<Biz> pregnancy_history;
    /**
     * record_time defaults to 0 when never set, and the three lists default to null, not empty.
     */
    private long record_time;
    private String sex;

    public List<Biz> getAllergy_history() {
        return allergy_history;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public List<Biz> getPast_history() {
        return past_history;
    }

    public List<Biz> getPregnancy_history() {
        return pregnancy_history;
    }

    public long getRecord_time() {
        return record_time;
    }

    public String getSex() {
        return sex;
    }

    public void setAllergy_history(List<Biz> allergy_history) {
        this.allergy_history = allergy_history;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setPast_history(List<Biz> past_history) {
        this.past_history = past_history;
    }

    public void setPregnancy_history(List<Biz> pregnancy_history) {
        this.pregnancy_history = pregnancy_history;
    }

    public void setRecord_time(long record_time) {
        this.record_time = record_time;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public static final class Biz {
        /**
         * All three Biz values are strings and stay null until set.
         */
        private String biz_code;
        private String biz_name;
        private String biz_sort;

        public String getBiz_code() {
            return biz_code;
        }

        public String getBiz_name() {
            return biz_name;
        }

        public String getBiz_sort() {
            return biz_sort;
        }

        public void setBiz_code(String biz_code) {
            this.biz_code = biz_code;
        }

        public void setBiz_name(String biz_name) {
            this.biz_name = biz_name;
        }

        public void setBiz_sort(String biz_sort) {
            this.biz_sort = biz_sort;
        }
    }
}
