package app.login

import app.network.ApiClient
import com.ralvonia.bj.user.model.UserLoginName
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.model.UserMemberVo
import com.ralvonia.core.account.entity.Sex
import com.ralvonia.core.account.entity.UserInfo
import rx.Observable

/**
 * Turns a login token into the signed-in user: loads the account and profile the token belongs to,
 * and builds the UserInfo that the account services store.
 */
object UserLoginHelper {

    /**
     * Emits the token with its account and profile.
     */
    @JvmStatic
    fun buildLoginObservable(loginToken: UserLoginToken, isNewLogin: Boolean): Observable<UserLoginTokenAndNameAndVo> {
        val authorization = "bearer " + loginToken.access_token
        val account = ApiClient.getUserApi().getAccount(authorization).map { ApiClient.checkResponse(it) }
        val memberVo = ApiClient.getUserApi().getMemberVo(authorization).map { ApiClient.checkResponse(it) }
        return Observable.zip(account, memberVo) { name: UserLoginName, vo: UserMemberVo ->
            UserLoginTokenAndNameAndVo(loginToken, name, vo)
        }
    }

    /**
     * Builds the UserInfo of a login result and hands it to success; failure is called when the
     * result carries no token or account.
     */
    @JvmStatic
    fun saveUserInfo(loginData: UserLoginTokenAndNameAndVo, isThirdLogin: Boolean, thirdType: String?,
                     success: (UserInfo) -> Unit, failure: () -> Unit) {
        val token = loginData.loginToken
        val account = loginData.memberAccount
        if (token.access_token.isNullOrEmpty() || account.id.isNullOrEmpty()) {
            failure()
            return
        }
        val vo = loginData.userMemberVo
        val userInfo = UserInfo()
        userInfo.accessToken = token.access_token
        userInfo.refreshToken = token.refresh_token
        userInfo.expiresIn = token.expires_in?.toLongOrNull() ?: 0L
        // Seconds, as the token refresh compares it.
        userInfo.currentSystemTime = System.currentTimeMillis() / 1000
        userInfo.userid = account.id
        userInfo.imUserId = account.id
        userInfo.loginname = account.loginName
        userInfo.phone = account.phoneStr
        userInfo.username = vo.memberName
        userInfo.nickname = vo.nickName
        userInfo.face = vo.avatar
        if (!vo.sex.isNullOrEmpty()) userInfo.sex = Sex.setGzValue(vo.sex)
        userInfo.isThirdLogin = isThirdLogin
        userInfo.thirdLoginType = thirdType
        success(userInfo)
    }
}
