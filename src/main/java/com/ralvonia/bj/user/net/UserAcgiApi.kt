/*
 * Retrofit service that fetches the account's phone number as an RxJava Observable.
 */
package com.ralvonia.bj.user.net

import com.ralvonia.bj.user.model.UserPhone
import retrofit2.http.GET
import rx.Observable

interface UserAcgiApi {

    /**
     * 获取手机号码
     */
    @GET("/passport/account/phone")
    fun accountPhone(): Observable<UserPhone>
}
