/*
 * Serializable wrapper carrying one params string inside a nested Parames object.
 */
package com.jk.mall.model;

import java.io.Serializable;

public class MallAliPayBean implements Serializable {
    private static final long serialVersionUID = 7051684075493399585L;
    public Parames parames;
    /**
     * Non-static inner class, so constructing one needs an enclosing MallAliPayBean instance.
     */
    public class Parames implements Serializable{
        private static final long serialVersionUID = -5768978305783833523L;
        public String params;
    }
}
