package app.login

import app.network.ApiClient
import com.ralvonia.bj.user.model.UserBaseResponse
import com.ralvonia.bj.user.model.UserLoginToken
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo
import com.ralvonia.bj.user.model.UserThirdRegistBean
import retrofit2.Call
import rx.Observable

/**
 * The account requests of the login flow: password and SMS login, token grant and refresh,
 * third-party registry and binding, and the register notice.
 */
object UserLoginRepository {

    /** Organization code sent with every login call. */
    private const val ORGANIZATION_CODE = "app_doctor"

    /** Path segment in front of the token endpoint. */
    private const val TOKEN_SUFFIX = ""

    /**
     * Password login, then the account and profile of the new token.
     */
    @JvmStatic
    fun accountLoginAndGetUserInfo(userName: String, pwd: String, isNewLogin: Boolean): Observable<UserLoginTokenAndNameAndVo> {
        return ApiClient.getUserApi().loginV4(ORGANIZATION_CODE, LoginRequestParams.buildLoginParams(userName, pwd))
                .map { ApiClient.checkResponse(it) }
                .flatMap { UserLoginHelper.buildLoginObservable(it, isNewLogin) }
    }

    /**
     * SMS-code login; emits the token.
     */
    @JvmStatic
    fun getAccountSmsLogin(phoneNum: String, smsCode: String): Observable<UserLoginToken> {
        return ApiClient.getUserApi().loginBySms(ORGANIZATION_CODE, LoginRequestParams.buildSmsLoginParams(phoneNum, smsCode))
                .map { ApiClient.checkResponse(it) }
    }

    /**
     * Grants a token: with isRefresh from the refresh token, otherwise for the account a
     * third-party openId belongs to.
     */
    @JvmStatic
    fun oauthToken(isRefresh: Boolean, accountId: String?, openId: String?, refreshToken: String?): Observable<UserLoginToken> {
        return ApiClient.getProfileApi().requestToken(TOKEN_SUFFIX, HashMap(), tokenParams(isRefresh, accountId, openId, refreshToken))
                .map { ApiClient.checkResponse(it) }
    }

    /**
     * The refresh grant as a Call, for synchronous use on a request thread.
     */
    @JvmStatic
    fun refreshToken(refreshToken: String): Call<UserLoginToken> {
        return ApiClient.getProfileApi().requestTokenRx(TOKEN_SUFFIX, HashMap(), tokenParams(true, null, null, refreshToken))
    }

    private fun tokenParams(isRefresh: Boolean, accountId: String?, openId: String?, refreshToken: String?): Map<String, String> {
        val params = HashMap<String, String>()
        params["client_id"] = ORGANIZATION_CODE
        if (isRefresh) {
            params["grant_type"] = "refresh_token"
            params["refresh_token"] = refreshToken ?: ""
        } else {
            params["grant_type"] = "third_party"
            params["accountId"] = accountId ?: ""
            params["openId"] = openId ?: ""
        }
        return params
    }

    /**
     * Registers a third-party openId; the result names the account it is bound to, if any.
     */
    @JvmStatic
    fun thirdPartyRegistry(loginType: String, openId: String): Observable<UserThirdRegistBean> {
        val body = HashMap<String, String>()
        body["openId"] = openId
        return ApiClient.getUserApi().thirdPartyRegister(ORGANIZATION_CODE, loginType, "app", body)
    }

    /**
     * Binds a third-party openId to the signed-in account.
     */
    @JvmStatic
    fun bindThirdPartyAccount(loginType: String, openId: String, unionId: String, nickName: String, accessToken: String?): Observable<String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "bearer $accessToken"
        val body = HashMap<String, String>()
        body["type"] = loginType
        body["openId"] = openId
        body["unionId"] = unionId
        body["nickName"] = nickName
        return ApiClient.getUserApi().updateBinder(headers, body)
    }

    /**
     * Tells the server a user has registered or logged in on this device.
     */
    @JvmStatic
    fun fetchUserInfo(): Observable<UserBaseResponse<*>> {
        return ApiClient.getMiscApi().postRegNotice().map { it }
    }
}
