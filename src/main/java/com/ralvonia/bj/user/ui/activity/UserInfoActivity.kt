/*
 * Shows the signed-in user's nickname and avatar, read again from the shared AccountService each
 * time the screen resumes, so changes made on other screens appear on return. Tapping the avatar
 * row opens a chooser dialog seeded with the current avatar url and passes the chosen image to the
 * upload presenter. The url that comes back is written into the shared user info, announced
 * through notifyUserInfoChanged, and loaded into the avatar view. Tapping the name row goes
 * through LoginHelper before opening the nickname input screen. If the account state is unusable,
 * a non-cancelable dialog sends the user to login and closes this screen.
 */
package com.ralvonia.bj.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account2.LoginCallback
import app.loginflow.LoginHelper
import app.account.AccountService
import g.w.imageloader.ImageRequest
import g.w.imageloader.Transformation
import user.login.contract.FileUploadContract
import app.login.presenter.AvatarUploadPresenter
import app.login.ViewUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.bj.user.R
import com.ralvonia.bj.user.ui.dialog.UserChooseAvatarDialog
import com.ralvonia.core.account.entity.UserInfo
import kotlinx.android.synthetic.main.user_activity_user_info.*
import app.util.ToastUtils
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

//个人资料
@Route(path = "/user/userinfo")
class UserInfoActivity : UserBaseKtMvpActivity<AvatarUploadPresenter>(), FileUploadContract.View , View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.user_activity_user_info

    /**
     * Set only in loadUserInfo, after its checks pass; reading it before the first onResume would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var userInfo: UserInfo

    override fun createPresenter(): AvatarUploadPresenter {
        return AvatarUploadPresenter(this)
    }

    override fun showImageUrl(url: String) {
        dismissLoading()
        ToastUtils.show(this, "更新成功")

        // If the shared user info is null, the face update is skipped, but notifyUserInfoChanged
        // is still called and the new image is still loaded into the avatar view.
        val info = AccountService.getInstance2().userInfo
        info?.face = url

        AccountService.getInstance2().notifyUserInfoChanged(info)
        ImageRequest.with(this).url(url)
                .transformation(Transformation.TransformationBuilder().build())
                .cornerRadius(R.mipmap.user_avatar_1)
                .into(userAvatarIV);

    }

    override fun showUploadSuccess() {
        dismissLoading()
        // Only dismisses the loading indicator and shows a toast; it does not touch the account or
        // the avatar view.
        ToastUtils.show(this, "头像上传失败，请重新上传")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        titleTV.text = "个人资料"

        userAvatarRL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // If no user is loaded, the dialog receives an empty url instead of null.
                var url = ""
                val currentUser = AccountService.getInstance2().userInfo
                if (currentUser != null) {
                    url = currentUser.face
                }

                // An anonymous subclass of the dialog; the chosen value goes to uploadFile, and
                // nothing is sent if the presenter is null.
                object : UserChooseAvatarDialog(this@UserInfoActivity, url) {
                    override fun onAvatarChosen(url: String) {
                        presenter?.uploadFile(url)
                    }
                }.show()
            }

        })
    }

    override fun setListeners() {
        ViewUtils.setClickListeners(arrayOf(backRL, userNameRL), this)
    }

    override fun onClick(view: View) {
        if (view == backRL) {
            finish()
        } else if (view == userNameRL) {
            // UserInfoInputActivity is started from the loginSuccess callback, not directly from
            // the click.
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(userInfo: UserInfo?) {
                    startActivity(Intent(this@UserInfoActivity, UserInfoInputActivity::class.java))
                }
            })

        }
    }

    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    private fun loadUserInfo() {
        val accountService = AccountService.getInstance2()
        // If any of the three checks fails, the relogin dialog is shown and the nickname and
        // avatar views are left as they were.
        if (accountService == null || !accountService.isLoggedIn() || accountService.userInfo == null) {
            showReloginDialog()
            return
        }
        userInfo = accountService.userInfo
        userNameTV.text = userInfo.nickname

        ImageRequest.with(mContext)
                .url(userInfo.face)
                .transformation(Transformation.TransformationBuilder().build())
                .cornerRadius(R.mipmap.user_avatar_1)
                .into(userAvatarIV)
    }

    private fun showReloginDialog() {
        alert("用户信息异常,重新登录？") {
            positiveButton(android.R.string.yes) {
                startActivity<UserLoginActivity>()
                finish()
            }
            // Back presses and outside taps cannot dismiss the dialog, so the yes button, which
            // opens login and finishes this screen, is the only way out.
            isCancelable = false
        }.show()
    }


}
