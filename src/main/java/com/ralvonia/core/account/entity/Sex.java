/*
 * Gender enum that carries an integer code and a string code, plus a Chinese label, with lookups
 * that map each form back to a constant.
 */
package com.ralvonia.core.account.entity;

import android.text.TextUtils;

/**
 * des: 性别类型
 */
public enum Sex {
    /**
     * 男
     */
    MALE(1, "0"),
    /**
     * 女
     */
    FEMALE(2, "1");

    private int bjSex;
    private String gzSex;

    Sex(int bjSex, String gzSex) {
        this.bjSex = bjSex;
        this.gzSex = gzSex;
    }

    /**
     * Linear scan over the constants; any unmatched code, for example 0 or 3, falls back to MALE.
     */
    public static Sex setBjValue(int sex) {
        Sex[] sexes = Sex.values();

        for (Sex sexType : sexes) {
            if (sexType.bjSex == sex) {
                return sexType;
            }
        }

        return MALE;
    }

    /**
     * Null or unmatched strings fall back to MALE, as in the integer lookup.
     */
    public static Sex setGzValue(String sex) {
        Sex[] sexes = Sex.values();

        for (Sex sing : sexes) {
            if (TextUtils.equals(sing.gzSex, sex)) {
                return sing;
            }
        }
        return MALE;
    }

    /**
     * Only the exact male label gives MALE; null, empty or any other text gives FEMALE.
     */
    public static Sex setStringValue(String sex) {
        if (TextUtils.equals("男", sex)) {
            return MALE;
        }

        return FEMALE;
    }

    public int getBjSex() {
        return bjSex;
    }

    public String getGzSex() {
        return gzSex;
    }

    public String getStringValue() {
        if (this == MALE)
            return "男";
        return "女";
    }
}
