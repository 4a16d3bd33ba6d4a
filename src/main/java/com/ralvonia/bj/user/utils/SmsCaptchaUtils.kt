/*
 * Requests captchas for a phone number. getCaptcha subscribes to getCaptchaObservable, which first
 * fetches an SMS ticket and stores it in smsTickets. Based on the ticket's needCaptcha value, it
 * then either requests the SMS code or returns an image captcha for the user to solve. The single
 * emission is routed by type to the image or SMS callback. The companion getImageCaptchas fetches
 * an image captcha on its own, and callers own every returned Subscription.
 */
package com.ralvonia.bj.user.utils

import com.ralvonia.bj.user.model.UserImageCaptcha
import com.ralvonia.bj.user.model.UserSmsTickets
import com.ralvonia.bj.user.net.UserErrorAction
import com.ralvonia.bj.user.net.UserResponseException
import com.ralvonia.bj.user.net.UserService
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import java.io.Serializable
import java.util.HashMap

/**
 * 获取验证码工具类
 */
class SmsCaptchaUtils {
    /**
     * Holds the ticket response of the latest getCaptchaObservable run; it is null until the first
     * ticket arrives and is overwritten on each call.
     */
    var smsTickets : UserSmsTickets? = null
    companion object {
        /**
         * 获取图形验证码
         */
        fun getImageCaptchas(imageCaptchaSuccess:(UserImageCaptcha)->Unit,imageCaptchaFailure:(UserResponseException?)->Unit): Subscription {
            return UserService.getUserApi().imageCaptchas()
                    .map { baseResponse -> UserService.toModel(baseResponse) as UserImageCaptcha }
                    .subscribe(Action1<UserImageCaptcha> {
                        imageCaptchaSuccess(it)
                    }, object: UserErrorAction() {
                        override fun errorMsg(userResponseException: UserResponseException?) {
                            imageCaptchaFailure(userResponseException)
                        }
                    })
        }
    }

    /**
     * A typical sequence: a first call without image data gets an image captcha when needCaptcha
     * is 1, then a second call with that captcha and the typed code gets the SMS result.
     */
    fun getCaptcha(phoneNum:String, inputCode:String? = null, userImageCaptcha: UserImageCaptcha? = null,
                   imageCaptchaSuccess:(UserImageCaptcha)->Unit, smsCaptchaSuccess:(String)->Unit
                   , failure:(UserResponseException?)->Unit): Subscription? {
        return getCaptchaObservable(phoneNum, inputCode, userImageCaptcha)
                .subscribe( Action1<Serializable> {
                    // An emission that is neither a UserImageCaptcha nor a String invokes no
                    // callback.
                    if (it is UserImageCaptcha){
                        imageCaptchaSuccess(it)
                    } else if (it is String){
                        smsCaptchaSuccess(it)
                    }
                },object :UserErrorAction(){
                    override fun errorMsg(userResponseException: UserResponseException?) {
                        failure(userResponseException)
                    }
                })
    }

    private fun getCaptchaObservable(phoneNum:String, inputCode:String? = null ,userImageCaptcha: UserImageCaptcha? = null): Observable<Serializable> {
        val parameter = HashMap<Any, Any>()
        parameter["phoneNum"] = phoneNum
        val needCaptchaObservable = UserService.getUserApi().smsTickets(parameter)
                .map { baseResponse -> UserService.toModel(baseResponse) as UserSmsTickets }
                .flatMap {
                    smsTickets = it
                    val needCaptcha = it.needCaptcha
                    // Only needCaptcha values 0 and 1 are accepted; any other value, including
                    // null, ends the stream with a UserResponseException.
                    if (needCaptcha == 1 || it.needCaptcha == 0) {
                        // Because && binds tighter than ||, needCaptcha 0 always sends the SMS
                        // request, and 1 does so only when a captcha was supplied; 1 without one
                        // fetches an image captcha.
                        if (it.needCaptcha == 0 || it.needCaptcha == 1 && userImageCaptcha != null) {
                            val parameters = HashMap<Any, Any>()
                            parameters["phoneNum"] = phoneNum
                            // The ticket from the first response must be present, since it is
                            // asserted with !!.
                            parameters["ticket"] = it.ticket!!
                            if (!inputCode.isNullOrEmpty() && userImageCaptcha != null) {
                                // The captcha id and typed code are joined with a comma, so id 7
                                // and code abcd give "7,abcd"; this happens even when needCaptcha
                                // is 0.
                                parameters["validCode"] = userImageCaptcha.id + "," + inputCode
                            }
                            UserService.getUserApi().smsCaptchas(parameters)
                        } else {
                            UserService.getUserApi().imageCaptchas()
                                    .map { baseResponse -> UserService.toModel(baseResponse) as UserImageCaptcha }
                        }
                    } else {
                        throw UserResponseException("获取客户端凭证错误，请重试")
                    }
                }
        return needCaptchaObservable

    }

}
