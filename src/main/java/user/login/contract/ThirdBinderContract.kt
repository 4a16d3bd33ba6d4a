/*
 * Third-party binding contract: the presenter loads binding info, starts binding for a Platform or
 * binds through a third-party login type; the view gets the binder, platform login or unbind
 * prompts and the resulting bind state.
 */
package user.login.contract

import app.base.ui.LoadingView
import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserThirdBinder
import com.ralvonia.api.thirdplatform.Platform

/**
 * Effect : 第三方绑定关系
 */
interface ThirdBinderContract {
    /**
     * Extends LoadingView rather than BaseView, so it has no showToast; query errors arrive as a
     * non-null string.
     */
    interface View : LoadingView {
        //第三方绑定信息查询成功
        fun showThirdBinder(binder: UserThirdBinder)

        //绑定信息查询错误
        fun showThirdBinderError(errorMsg: String)

        //平台绑定
        fun showPlatformLogin(platform: Platform)

        //平台解绑
        fun showPlatformUnbind(platform: Platform)

        //绑定结果
        fun showBindState(isBind: Boolean, loginType: String)
    }

    interface Presenter : BasePresenter {
        //获取绑定信息
        fun requestThirdBinders()

        //平台绑定登录
        fun bindPlatform(platform: Platform)

        //用第三方登录进行绑定
        fun loginByThird(loginType: String)
    }
}
