/*
 * Declares the loading-dialog calls and a default dialog text for views that extend it.
 */
package com.jk.mall.ui.base;

/**
 * des:view的基类，公共提示、dialog对话框、切换页面
 */
public interface IBaseView extends MallIToastView {

    String title = "数据加载中";

    void showDialog(String text); //显示全屏的dialog

    void dismissDialog(); //隐藏全屏的dialog


}
