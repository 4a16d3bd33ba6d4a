package com.draralix.api;

import android.app.Activity;

import com.draralix.ApiCallback;
import com.draralix.JkApiCallback;
import com.draralix.JkApiRequest;
import com.draralix.httpresponse.RelatedReadResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Articles related to a keyword, from the health news service, for the page reading one. */
public class ApiRelatedRead {

    static final String BASE_URL = "http://app.healthnews.example/";

    interface RelatedReadService {
        @GET("api/related")
        Call<RelatedReadResponse> related(@Query("keyword") String keyword, @Query("type") int type,
                                          @Query("page") int page, @Query("rows") int rows);
    }

    /** Asks for page `page` of `rows` related articles of the type; the answer reaches callback while activity is on top. */
    public void getRelatedReadData(String keyword, int type, int page, int rows, Activity activity,
                                   ApiCallback<RelatedReadResponse> callback) {
        JkApiRequest.getInstance().create(RelatedReadService.class, BASE_URL)
                .related(keyword, type, page, rows)
                .enqueue(new JkApiCallback<RelatedReadResponse>(callback, activity));
    }
}
