/*
 * Represents one top-level region with its child cities and serves as a first-level item in the
 * two-level tab selector. It exposes its code as the selection id, its name as the label and its
 * location flag as the show flag.
 */
package com.ralvonia.medicalinterrogation.entity;

import app.interrogation.contract.TabSelectContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewCity implements Serializable, TabSelectContract.FirstTabItem {


    private List<CityInfo>     children;
    private String             code;
    /**
     * Set through setLocation and read both by isLocation and as the tab show flag.
     */
    private boolean            isLocation;
    private String             name;
    private String             parentCode;

    public List<CityInfo> getChildren() {
        return children;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getFirstTabSelectId() {
        return code;
    }

    @Override
    public String getFirstTabSelectName() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

    /**
     * Copies children into a new list typed as secondary tab items, so the selector can change
     * that list without touching children. A null children list yields null, not an empty list.
     */
    @Override
    public List<TabSelectContract.SecondaryTabItem> getSubTabSelect() {
        if (children == null){
            return null;
        }
        return new ArrayList<>(children);
    }

    public boolean isLocation() {
        return isLocation;
    }

    /**
     * Returns the same value as isLocation.
     */
    @Override
    public boolean isShowFlag() {
        return isLocation;
    }

    public void setChildren(List<CityInfo> children) {
        this.children = children;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
