/*
 * Retrofit endpoint for multipart upload, sending every given part in one request. The response
 * wraps a list of key-value maps.
 */
package com.ralvonia.imlib.http.api;

import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IMUploadApi {

    @Multipart
    @POST("doctor/base/upload")
    Observable<JKIMLibBaseResponse<List<HashMap<String,Object>>>> uploadFile(@Part List<MultipartBody.Part> files);
}
