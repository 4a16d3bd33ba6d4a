/*
 * Three user roles, each carrying a fixed numeric code returned by getType: DOCTOR is 1, PATIENT
 * is 2 and DIABETES is 3.
 */
package com.ralvonia.obnolix.bean;

/**
 * desc   : 用户身份类型
 */
public enum JKIMUserRoleType {
    DOCTOR(1),
    PATIENT(2),
    DIABETES(3);

    private int type;

    JKIMUserRoleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Matches exact lowercase names only. Any other text falls back to PATIENT, and null throws
     * NullPointerException from the string switch.
     */
    public static JKIMUserRoleType valueOfEnum(String type) {
        switch (type) {
            case "doctor":
                return JKIMUserRoleType.DOCTOR;
            case "diabetes":
                return JKIMUserRoleType.DIABETES;
            case "patient":
                return JKIMUserRoleType.PATIENT;
        }
        return JKIMUserRoleType.PATIENT;
    }
}
