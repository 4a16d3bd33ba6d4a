/*
 * Holds one boolean flag that stays false until setPrescriptionAdd is called.
 */
package com.ralvonia.coupon.model;

/**
 * 处方单状态
 */
public class PrescriptionSetting {
    private boolean isPrescriptionAdd;// 是否添加凭证

    public boolean isPrescriptionAdd() {
        return isPrescriptionAdd;
    }

    public void setPrescriptionAdd(boolean prescriptionAdd) {
        isPrescriptionAdd = prescriptionAdd;
    }
}
