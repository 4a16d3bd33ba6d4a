/*
 * Retrofit declarations that post a form-encoded token request to a path under a caller-supplied
 * prefix, sending the caller's headers and form fields. Both methods use the same endpoint:
 * requestTokenRx returns a Retrofit Call and requestToken returns an RxJava Observable.
 */
package app.network

import com.ralvonia.bj.user.model.UserLoginToken
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface LoginApi {

    @FormUrlEncoded
    @POST("{suffix}/uaa/oauth/token")
    fun requestTokenRx(
        @Path("suffix") suffix: String,
        @HeaderMap authorization: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Call<UserLoginToken>

    @FormUrlEncoded
    @POST("{suffix}/uaa/oauth/token")
    fun requestToken(
        @Path("suffix") suffix: String,
        @HeaderMap authorization: Map<String, String>,
        @FieldMap params: Map<String, String>
    ): Observable<UserLoginToken>
}
