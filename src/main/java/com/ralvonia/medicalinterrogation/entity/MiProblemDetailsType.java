/*
 * Maps integer status codes to named constants; lookup goes by code, not by declaration order.
 */
package com.ralvonia.medicalinterrogation.entity;

public enum MiProblemDetailsType {
    CONSULTATION_PAID(10),
    //医生已接诊
    DOCTOR_ADMITTED(50),
    //已出诊
    VISIT_ADMITTED(51),
    //医生未接诊
    DOCTOR_NOT_RECEIVE_TREATMENT(20),
    //付费会诊待缴费未接诊
    PAID_CONSULTATION_NOT_PAID(23),
    //医生手动结束
    DOCTOR_MANUAL_ENDS(61),
    //超时系统结束
    TIMEOUT_ENDS(62),
    PAID_CONSULTATION_TO_BE_PAID(0),
    //付费会诊被取消
    PAID_CONSULTATION_CANCELED(21),
    //付费会诊退款被取消
    PAID_CONSULTATION_RETURNING_CANCEL(22),
    //会诊已转出
    CONSULTATION_TRANSFERRED_OUT(30),
    //开处方转出
    TRANSFERRED_OUT(31),
    //复诊
    RETURN_VISIT(100),

    //默认
    DEFAULT_STATUS(-1000);
    private int value;

    MiProblemDetailsType(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String) by taking the code instead. It scans values() and
     * returns the first constant whose code matches, and never returns null. For example, 23 gives
     * PAID_CONSULTATION_NOT_PAID, and 99, which matches no constant, gives DEFAULT_STATUS.
     */
    public static MiProblemDetailsType valueOf(int value) {
        for (MiProblemDetailsType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DEFAULT_STATUS;
    }
}
