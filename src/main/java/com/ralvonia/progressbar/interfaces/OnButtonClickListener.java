package com.ralvonia.progressbar.interfaces;

/**
 * 按钮接口
 *
 */
public interface OnButtonClickListener {
    /**
     * Takes no arguments, so one listener can serve several state buttons.
     */
    void onButtonClicked();
}
