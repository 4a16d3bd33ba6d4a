/*
 * Common contract that lets screens cancel a presenter's pending Rx work.
 */
package com.jk.mall.ui.presenter

interface MallIBasePresenter {
    fun onUnSubscribe()
}
