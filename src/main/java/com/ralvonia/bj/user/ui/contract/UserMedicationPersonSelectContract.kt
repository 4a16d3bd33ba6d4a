/*
 * Empty presenter and view roles for setting the default medication user; IView extends no base
 * interface.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

/**
 * 设置默认用药人页面契约
 */
interface UserMedicationPersonSelectContract
{

    interface IView
    {

    }

    interface IPresenter : UserIBasePresenter
    {

    }
}
