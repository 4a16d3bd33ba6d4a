/*
 * Declares the single toast callback that IBaseView inherits.
 */
package com.jk.mall.ui.base;

public interface MallIToastView {

    void showToast(String msg);
}
