/*
 * Roles for updating a member profile: the presenter takes a UserMemberVo to update, and the
 * view's success callback also receives a UserMemberVo.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.bj.user.ui.iview.UserIBaseView
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter

interface UserInfoInputContract
{
    interface IPresenter : UserIBasePresenter
    {
        fun updateUserInfo(memberVo: UserMemberVo)
    }

    interface IView : UserIBaseView
    {
        fun viewUpdateUserInfoSuccess(memberVo: UserMemberVo)
    }
}
