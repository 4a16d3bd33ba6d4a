/*
 * Wraps one string value, mainFloat, which stays null until its setter is called.
 */
package com.ralvonia.medicalinterrogation.entity;

public class HomeFloatConstant {
    private String mainFloat;

    public String getMainFloat() {
        return mainFloat;
    }

    public void setMainFloat(String mainFloat) {
        this.mainFloat = mainFloat;
    }
}
