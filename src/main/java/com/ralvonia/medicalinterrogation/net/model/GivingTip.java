/*
 * Serializable bean for one tip option.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

/**
 * One tip amount offered to a doctor.
 */
public class GivingTip implements Serializable {
    private String id;
    /**
     * Kept as text, so no rounding or currency handling takes place here.
     */
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
