/*
 * Bean for one city that also feeds the city picker's secondary tab, with its name as the tab
 * label and its code as the tab id.
 */
package com.ralvonia.medicalinterrogation.entity;

import app.interrogation.contract.TabSelectContract;
import java.io.Serializable;

/**
 * A city under a province (NewCity children); also a secondary tab of the city picker.
 */
public class CityInfo implements Serializable, TabSelectContract.SecondaryTabItem {
    private String code;
    private String name;
    private String parentCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String getSecondaryTabSelectName() {
        return name;
    }

    /**
     * The tab id comes from code and the label from name. The two fields are set on their own, so
     * nothing here keeps them in step.
     */
    @Override
    public String getSecondaryTabSelectId() {
        return code;
    }
}
