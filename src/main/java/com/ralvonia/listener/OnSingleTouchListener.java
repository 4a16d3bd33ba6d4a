/*
 * A no-argument callback fired on a single touch.
 */
package com.ralvonia.listener;

/**
 * @description 单击事件
 */
public interface OnSingleTouchListener {
    void onSingleTouch();
}
