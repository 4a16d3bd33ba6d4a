/*
 * Empty presenter and view roles for editing a medication user; IView extends no base interface.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

/**
 * 编辑用药人信息契约
 */
interface UserEditMedicationPersonContract
{
    interface IPresenter : UserIBasePresenter
    {

    }

    interface IView
    {

    }
}
