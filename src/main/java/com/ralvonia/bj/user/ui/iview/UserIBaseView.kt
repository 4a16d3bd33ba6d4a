package com.ralvonia.bj.user.ui.iview

import com.ralvonia.mvp.ui.IBaseView

/**
 * Adds showToast to IBaseView; title may be null.
 */
interface UserIBaseView : IBaseView
{
    /**
     * 提示
     *
     * @param title 提示内容
     */
    fun showToast(title: String?)
}
