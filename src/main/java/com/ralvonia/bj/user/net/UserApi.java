/*
 * Retrofit description of the user-account endpoints: login by password, SMS or one-key token,
 * third-party registry and binding, SMS and image captchas, registration, password reset and
 * change, phone rebinding, and member profile and VIP queries. Every method returns an RxJava
 * Observable of the converted reply body. Authenticated calls take the Authorization value as a
 * parameter. Others take an organizationCode header or a header map built by the caller. Most
 * bodies are untyped maps that the caller fills and fastjson serializes.
 */
package com.ralvonia.bj.user.net;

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

/**
 * Retrofit generates the implementation from these annotations. The cached instance comes from
 * UserService.getUserApi, whose client adds the common device and token headers, logging and 401
 * token refresh to every call here, on top of any header passed explicitly. Paths begin with "/",
 * so Retrofit resolves them against the host root and drops any path in the base URL. oneKeyLogin
 * keeps its fixed type=android query and appends the token as a second query parameter.
 */
public interface UserApi
{
    /**
     * 登录
     */
    @POST("/passport/account/login/v2")
    Observable<UserLoginToken> accountLogin(@Header("organizationCode") String organizationCode,
                                            @Body Map<Object, Object> map);

    /**
     * 短信登录
     */
    @POST("/passport/account/smsLogin/v2")
    Observable<UserLoginToken> accountSmsLogin(@Header("organizationCode") String organizationCode,
                                               @Body Map<Object, Object> map);

    /**
     * 手机号一键登录
     */
    @POST("/passport/account/login/chuanglan?type=android")
    Observable<UserLoginToken> oneKeyLogin(@Header("organizationCode") String organizationCode,
                                           @Query("token") String oaCode);

    /**
     * 第三方登录 保存绑定关系
     * 新版登录:存在绑定过的手机号,则直接存结果
     */
    @POST("/v2/member/account/thirdPartyRegistry")
    Observable<UserThirdRegistBean> thirdPartyRegistry(@Header("organizationCode") String organizationCode,
                                                       @Query("type") String type,
                                                       @Query("platform") String platform,
                                                       @Body Map<String, String> map);

    /**
     * 第三方登录 保存绑定关系
     * 强制绑定第三方帐号到本系统(仅支持拥有关系的帐号)
     */
    @PUT("/v2/member/account/binder")
    Observable<String> bindMainAccount(@HeaderMap Map<String, String> headers,
                                       @Body Map<String, String> map);

    /**
     * 重置密码
     */
    @POST("/v2/member/account/reset/pwd")
    Observable<String> resetPwd(@Body Map<String, Object> map);

    /**
     * 验证帐号信息
     */
    @POST("/v2/member/account/validate")
    Observable<UserValidate> validate(@Body Map<String, String> map);

    /**
     * 免费获取短信验证码
     */
    @POST("/v2/captcha/sms/captchas")
    Observable<String> smsCaptchas(@Body Map<Object, Object> map);

    /**
     * 免费换取短信成功凭证
     */
    @POST("/v2/captcha/sms/tickets")
    Observable<UserSmsTickets> smsTickets(@Body Map<Object, Object> map);

    /**
     * 验证短信验证码是否正确
     */
    @PUT("/v2/captcha/sms/captchas")
    Observable<String> verifySms(@Body Map<Object, Object> map);

    /**
     * 获取图片验证码
     */
    @POST("/v2/captcha/image/captchas")
    Observable<UserImageCaptcha> imageCaptchas();

    /**
     * Sends the same request as verifySms: a PUT to the SMS captcha path with the map as a JSON
     * body. A POST to that path (smsCaptchas) requests a code instead. Likewise, bindMainAccount
     * and addThirdBinder share the PUT binder path and differ only in headers. delThirdBinder and
     * deleteThirdBinder share one DELETE path: the first sends a whole query map, the second a
     * single type query.
     */
    @PUT("/v2/captcha/sms/captchas")
    Observable<String> verifySmsCaptcha(@Body Map<Object, Object> map);

    /**
     * 注册
     */
    @POST("/v2/member/account/register")
    Observable<UserBaseResponse> register(@HeaderMap Map<String, String> headers,
                                          @Body Map<Object, Object> map);

    /**
     * 第三方帐号登录信息
     */
    @GET("/v2/member/account/thirdBinder")
    Observable<UserThirdBinder> thirdBinder(@Header("Authorization") String accessToken);

    /**
     * 绑定第三方帐号到本系统(带绑定关系,自动进入步骤一.校验)
     */
    @PUT("/v2/member/account/binder")
    Observable<Void> addThirdBinder(@Header("Authorization") String accessToken,
                                    @Body Map<String, String> map);

    /**
     * 解绑第三方帐号(仅支持有关系的帐号)
     */
    @DELETE("/v2/member/account/thirdBinder")
    Observable<Void> delThirdBinder(@Header("Authorization") String accessToken,
                                    @QueryMap Map<String, String> parameters);

    /**
     * 删除第三方账号
     */
    @DELETE("/v2/member/account/thirdBinder")
    Observable<UserDeleteEmpty> deleteThirdBinder(@Header("Authorization") String accessToken,
                                                  @Query("type") String type);

    /**
     * 修改用户登录手机
     *
     * @param accessToken 新登录凭证
     * @param smsCode     短信码
     * @param phoneNum    手机号码
     */
    @FormUrlEncoded
    @PUT("/v2/member/account/phoneBinder")
    Observable<String> phoneBinder(@Header("Authorization") String accessToken,
                                   @Field("smsCode") String smsCode,
                                   @Field("phoneNum") String phoneNum);

    /**
     * 修改密码(强制修改,一般用于忘记密码)
     */
    @PUT("/v2/member/account/pwd")
    Observable<UserBaseResponse<String>> forgetPwd(@HeaderMap Map<String, String> headers,
                                                   @Body Map<String, String> params);

    /**
     * 查询帐号信息
     */
    @GET("/v2/member/account")
    Observable<UserLoginName> memberAccount(@Header("Authorization") String accessToken);

    /**
     * 查询所属第三方帐号
     */
    @GET("/v2/member/thirdAccount/accountId")
    Observable<UserThirdAccountId> thirdAccountAccountId(@Query("type") String type,
                                                         @Query("platform") String platform,
                                                         @Query("openId") String openId);

    /**
     * 查询是否有相同的第三方绑定
     */
    @POST("/v2/member/account/validate/sameThirdBinder")
    Observable<UserPhoneBind> sameThirdBinder(@Body Map<String, String> params);

    /**
     * VIP中心
     */
    @GET("/v2/member/vip/all")
    Observable<List<VipInfo>> memberVipAll(@Header("Authorization") String accessToken);

    /**
     * 获取用户信息  年级 月龄等
     */
    @GET("/v2/member/vo")
    Observable<UserMemberVo> memberVo(@Header("Authorization") String accessToken);

    /**
     * 更新用户信息  年级 月龄等
     */
    @PUT("/v2/member/vo")
    Observable<UserMemberVo> updateMemberVo(@Header("Authorization") String accessToken, @Body UserMemberVo userMemberVo);
}
