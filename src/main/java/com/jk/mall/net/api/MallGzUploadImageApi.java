/*
 * Uploads one image as a multipart POST with caller-supplied headers and a module query parameter.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallPic;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface MallGzUploadImageApi {
    /**
     * The part has no name in its annotation, so the MultipartBody.Part must carry its own form
     * name and file name.
     */
    @Multipart
    @POST("/upload")
    Observable<MallPic> upload(@HeaderMap Map<String, String> headerParams, @Query("module") String module, @Part MultipartBody.Part imgFile);
}
