/*
 * Holds two fixed login-success strings and exposes them through the extraKey property and
 * getLoginSuccessAction.
 */
package app.login

object LoginSuccessKeys {
    private var loginSuccessExtraKey = "com.ralvonia.bj.user.ui.activity.UserLoginActivity.LoginSuccess"
    private var loginSuccessAction = "extra_is_login_success"

    val extraKey: String
        get() = loginSuccessAction

    fun getLoginSuccessAction(): String {
        return loginSuccessExtraKey
    }
}
