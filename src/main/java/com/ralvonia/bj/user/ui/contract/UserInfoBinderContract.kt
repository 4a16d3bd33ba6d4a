/*
 * Presenter and view roles for managing third-party bindings: listing them, binding a platform to
 * the main account, and removing one by login type.
 */
package com.ralvonia.bj.user.ui.contract

import com.ralvonia.api.thirdplatform.Platform
import com.ralvonia.bj.user.model.UserThirdBinder
import com.ralvonia.bj.user.ui.presenter.UserIBasePresenter
import com.ralvonia.mvp.ui.IBaseView

interface UserInfoBinderContract
{
    interface IPresenter : UserIBasePresenter
    {
        //获取所有关联的第三方绑定
        fun getAllRelationThirdBinder()

        //绑定主账号
        fun bindMainAccount(platform: Platform)

        //删除第三方绑定
        fun delThirdBinder(loginType: String)
    }

    // IView extends IBaseView directly, so unlike UserIBaseView it has no showToast.
    interface IView : IBaseView
    {
        //获取第三方绑定情况成功
        fun viewGetThirdBinderSuccess(binder: UserThirdBinder)

        //获取第三方绑定情况失败
        fun viewGetThirdBinderError(errorMsg: String)

        //绑定主账号成功
        fun viewBindMainAccountSuccess(platform: Platform)

        //该第三方账号已经绑定过
        fun viewThirdAccoutHasBound(platform: Platform)

        // Overload taking a bound flag and login type instead of a UserThirdBinder.
        fun viewGetThirdBinderSuccess(isBind: Boolean, loginType: String)
    }
}
