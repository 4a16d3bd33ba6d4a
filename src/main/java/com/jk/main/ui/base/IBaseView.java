/*
 * Contract for views that show a titled loading dialog and dismiss it later.
 */
package com.jk.main.ui.base;

public interface IBaseView {
    String title = "数据加载中";

    void showDialog(String title);

    void dismissDialog();
}
