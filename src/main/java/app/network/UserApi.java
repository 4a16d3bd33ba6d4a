/*
 * Retrofit declaration of the account endpoints: login, SMS and image captchas, registration,
 * passwords, phone and third-party binding, and member and VIP data. ApiClient.getUserApi builds
 * it on UrlConfig.apiUrl with getCommonHeaders added to every request, so these methods declare
 * only per-call headers such as Authorization or organizationCode. Bodies are serialized by the
 * FastJson converter, and each call returns an Observable that sends the request when subscribed.
 */
package app.network;

import com.ralvonia.bj.user.model.UserBaseResponse;
import com.ralvonia.bj.user.model.UserDeleteEmpty;
import com.ralvonia.bj.user.model.UserImageCaptcha;
import com.ralvonia.bj.user.model.UserLoginName;
import com.ralvonia.bj.user.model.UserLoginToken;
import com.ralvonia.bj.user.model.UserMemberVo;
import com.ralvonia.bj.user.model.UserPhoneBind;
import com.ralvonia.bj.user.model.UserSmsTickets;
import com.ralvonia.bj.user.model.UserThirdAccountId;
import com.ralvonia.bj.user.model.UserThirdBinder;
import com.ralvonia.bj.user.model.UserThirdRegistBean;
import com.ralvonia.bj.user.model.UserValidate;
import com.ralvonia.core.account.entity.VipInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface UserApi {

    /**
     * 通过手机号和短信验证码登录
     */
    @POST("/passport/account/smsLogin/v3")
    Observable<UserLoginToken> loginBySms(@Header("organizationCode") String appChannel, @Body Map<Object, Object> map);

    /**
     * Same header and body shape as loginBySms, on the v4 login path.
     */
    @POST("/passport/account/login/v4")
    Observable<UserLoginToken> loginV4(@Header("organizationCode") String organizationCode, @Body Map<Object, Object> map);

    /**
     * The path already holds type=android; Retrofit appends the token as a second query parameter.
     */
    @POST("/passport/account/login/chuanglan?type=android")
    Observable<UserLoginToken> loginByChuanglan(@Header("organizationCode") String appChannel, @Query("token") String token);

    /**
     * 向手机号发短信
     */
    @POST("/v2/captcha/sms/tickets")
    Observable<UserSmsTickets> requestSmsTicket(@Body Map<Object, Object> map);

    /**
     * 修改密码
     */
    @PUT("/v2/member/account/pwd")
    Observable<UserBaseResponse<String>> changePassword(@HeaderMap Map<String, String> header, @Body Map<String, String> param);

    /**
     * Header map values come from the caller, e.g. ApiClient.getCommonHeaders.
     */
    @POST("/v2/member/account/register")
    Observable<UserBaseResponse> register(@HeaderMap Map<String, String> header, @Body Map<Object, Object> params);

    /**
     * POST creates the SMS captcha; resendSmsCaptcha and sendSmsCaptchaForm send PUT to the same
     * path with the same body type.
     */
    @POST("/v2/captcha/sms/v2/captchas")
    Observable<String> sendSmsCaptcha(@Body Map<Object, Object> param);

    /**
     * Takes no parameters; the request carries only the common headers.
     */
    @POST("/v2/captcha/image/captchas")
    Observable<UserImageCaptcha> getImageCaptcha();

    @PUT("/v2/captcha/sms/v2/captchas")
    Observable<String> resendSmsCaptcha(@Body Map<Object, Object> param);

    /**
     * Declared identically to resendSmsCaptcha: same verb, path and parameter type.
     */
    @PUT("/v2/captcha/sms/v2/captchas")
    Observable<String> sendSmsCaptchaForm(@Body Map<Object, Object> param);

    @POST("/v2/member/account/validate/sameThirdBinder")
    Observable<UserPhoneBind> validateSameThirdBinder(@Body Map<String, String> map);

    /**
     * Body keys are chosen by the caller; the map is serialized as the request body.
     */
    @POST("/v2/member/v2/account/validate")
    Observable<UserValidate> validateAccount(@Body Map<String, String> map);

    /**
     * 第三方注册
     */
    @POST("/v2/member/account/thirdPartyRegistry")
    Observable<UserThirdRegistBean> thirdPartyRegister(@Header("organizationCode") String appChannel, @Query("type") String type, @Query("platform") String platform, @Body Map<String, String> map);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @PUT("/v2/member/account/phoneBinder")
    Observable<String> bindPhone(@Header("Authorization") String authorization, @Field("smsCode") String smsCode, @Field("phoneNum") String phoneNum);

    /**
     * 绑定第三方
     */
    @PUT("/v2/member/account/binder")
    Observable<String> updateBinder(@HeaderMap Map<String, String> header, @Body Map<String, String> params);

    /**
     * 解绑第三方
     */
    @DELETE("/v2/member/account/thirdBinder")
    Observable<UserDeleteEmpty> unbindThirdAccount(@Header("Authorization") String authorization,
                                                   @Query("type") String thirdType);

    /**
     * Sends no Authorization header, unlike the account-reading calls below; only the three query
     * values identify the account.
     */
    @GET("/v2/member/thirdAccount/accountId")
    Observable<UserThirdAccountId> getThirdAccountId(@Query("type") String thirdType,
                                                     @Query("platform") String accountType,
                                                     @Query("openId") String openid);

    /**
     * Map<String, Object> lets the body mix strings with other value types.
     */
    @POST("/v2/member/v2/account/reset/pwd")
    Observable<String> resetPassword(@Body Map<String, Object> param);

    /**
     * Calls taking Authorization get the full header value from the caller; on a 401,
     * TokenInterceptor swaps in the refreshed bearer token for the retry.
     */
    @GET("/v2/member/account")
    Observable<UserLoginName> getAccount(@Header("Authorization") String authorization);

    /**
     * The response body is decoded as a list of VipInfo.
     */
    @GET("/v2/member/vip/all")
    Observable<List<VipInfo>> getVipList(@Header("Authorization") String authorization);

    @GET("/v2/member/account/thirdBinder")
    Observable<UserThirdBinder> getThirdBinder(@Header("Authorization") String authorization);

    /**
     * Same DELETE path as unbindThirdAccount, but every entry in params becomes a query parameter
     * instead of just type.
     */
    @DELETE("/v2/member/account/thirdBinder")
    Observable<Void> unbindThirdBinder(@Header("Authorization") String authorization, @QueryMap Map<String, String> params);

    @GET("/v2/member/vo")
    Observable<UserMemberVo> getMemberVo(@Header("Authorization") String authorization);

    /**
     * Sends the edited UserMemberVo as the body and decodes the response as a UserMemberVo.
     */
    @PUT("/v2/member/vo")
    Observable<UserMemberVo> updateMemberVo(@Header("Authorization") String authorization, @Body UserMemberVo memberVo);

    /**
     * Same PUT path as updateBinder, but takes a single Authorization value instead of a header
     * map and discards the response body.
     */
    @PUT("/v2/member/account/binder")
    Observable<Void> bindAccount(@Header("Authorization") String authorization, @Body Map<String, String> params);

}
