/*
 * Retrofit call for a multipart image upload. The caller passes the Authorization value, a
 * "module" text part and the image part, and receives the reply body as a String.
 */
package com.ralvonia.bj.user.net;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UpLoadApi
{
    /**
     * 上传图片
     */
    @Multipart
    @POST("/upload")
    Observable<String> uploadPic(@Header("Authorization") String key,
                                 @Part("module") RequestBody module,
                                 @Part MultipartBody.Part image);
}
