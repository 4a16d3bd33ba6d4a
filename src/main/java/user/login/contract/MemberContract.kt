/*
 * Member contract: the presenter saves a UserMemberVo and the view displays one, with BaseView
 * toasts and loading.
 */
package user.login.contract

import app.login.presenter.BasePresenter
import com.ralvonia.bj.user.model.UserMemberVo
import user.base.BaseView

interface MemberContract {
    interface View : BaseView {
        fun showMember(memberVo: UserMemberVo)
    }

    interface Presenter : BasePresenter {
        fun saveMember(memberVo: UserMemberVo)
    }
}
