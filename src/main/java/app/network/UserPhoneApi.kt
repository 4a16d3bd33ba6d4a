/*
 * A Retrofit GET for the account phone, returned as an RxJava Observable.
 */
package app.network

import com.ralvonia.bj.user.model.UserPhone
import retrofit2.http.GET
import rx.Observable

interface UserPhoneApi {

    @GET("/passport/account/phone")
    fun getUserPhone(): Observable<UserPhone>
}
