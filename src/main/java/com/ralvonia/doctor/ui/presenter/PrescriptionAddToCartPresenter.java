/*
 * Offers a static check that treats sale types 4 and 5 as prescription items, plus a one-method
 * success callback interface.
 */
package com.ralvonia.doctor.ui.presenter;

public class PrescriptionAddToCartPresenter {
    /**
     * 是否是处方加入购物车
     *
     * @param saleType
     * @return true是；否则false
     */
    public static boolean isPrescription(int saleType) {
        if (saleType == 4 || saleType == 5) {
            return true;
        }
        return false;
    }

    public interface Listener {
        void callBack(boolean success);
    }
}
