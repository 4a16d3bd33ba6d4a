/*
 * Lets the user edit their nickname. initViews loads the current UserInfo into the userInfo field
 * and pre-fills the input. The confirm button checks the text and sends it through the presenter's
 * saveMember. The presenter answers through showMember, which writes the saved nickname back into
 * that same userInfo object, tells AccountService about the change and closes the screen.
 */
package com.ralvonia.bj.user.ui.activity

import android.os.Bundle
import android.view.View
import app.account.AccountService
import app.login.ViewUtils
import app.login.presenter.MemberInfoPresenter
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.core.account.entity.UserInfo
import user.login.contract.MemberContract
import kotlinx.android.synthetic.main.user_activity_user_info_input.*

/**
 * Description:编辑用户昵称
 */
class UserInfoInputActivity : UserBaseKtMvpActivity<MemberInfoPresenter>(), MemberContract.View, View.OnClickListener {
    // 用户信息
    var userInfo: UserInfo? = null
    override fun createPresenter(): MemberInfoPresenter = MemberInfoPresenter(this)

    override fun getLayoutId(): Int = R.layout.user_activity_user_info_input

    override fun initViews(savedInstanceState: Bundle?) {
        titleTV.text = "修改昵称"
        nextTV.text = "确定"
        userInfo = AccountService.getInstance2().getUserInfo()
        fillNickname(userInfo)
    }

    private fun fillNickname(userInfo: UserInfo?) {
        val nickname = userInfo?.nickname
        inputET.setText(nickname)
        if (!nickname.isNullOrEmpty()){
            // The cursor goes after the last character so typing adds to the existing nickname.
            // The guard skips this when there is no nickname.
            inputET.setSelection(nickname!!.length)
        }
    }

    override fun showMember(memberVo: UserMemberVo) {
        showToast("修改成功")
        // Only the object loaded in initViews is updated. If it was null, no change notification
        // is sent.
        userInfo?.nickname = memberVo.nickName
        userInfo?.let { AccountService.getInstance2().notifyUserInfoChanged(it) }
        finish()
    }

    override fun setListeners() {
        ViewUtils.setClickListeners(arrayOf(titlebarRL,nextRL),this)
    }

    override fun onClick(v: View) {
        when (v) {
            titlebarRL -> finish()
            nextRL -> {
                val text = inputET.text.toString()
                // For example, "   " is rejected as blank and an 11-character name is too long,
                // while a 10-character name is accepted. Length counts Kotlin chars.
                if (text.isNullOrBlank()||text.length > 10){
                    showToast("请输入正确的昵称")
                }else {
                    val userMemberVo = UserMemberVo()
                    userMemberVo.nickName =  text
                    // The result comes back through showMember.
                    presenter!!.saveMember(userMemberVo)
                }
            }
        }
    }
}
