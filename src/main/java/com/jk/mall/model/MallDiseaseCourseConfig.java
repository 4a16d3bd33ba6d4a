package com.jk.mall.model;

/**
 * The disease-course entry of the mall's remote config: the notice shown before a disease-course
 * purchase.
 */
public class MallDiseaseCourseConfig {
    private String alert;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
