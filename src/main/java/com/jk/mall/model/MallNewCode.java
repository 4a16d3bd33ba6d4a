/*
 * Wraps one int, newcode, which reads 0 until set.
 */
package com.jk.mall.model;

public class MallNewCode {

    private int newcode;

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }
}
