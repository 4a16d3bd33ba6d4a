/*
 * Redeclares the library's no-argument click callback under the progress bar's own type.
 */
package com.ralvonia.progressbar.interfaces;

import app.loading.api.ButtonClickListener;

/**
 * 按钮接口
 *
 */
public interface OnButtonClickListener extends ButtonClickListener {
    @Override
    void onButtonClicked();
}
