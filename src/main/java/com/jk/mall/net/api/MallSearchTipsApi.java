/*
 * Fetches search tips for a typed word, sent as searchWord and wrapped in MallBaseModel.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.Tip;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallSearchTipsApi {
    @GET("/HomePage/searchByWordTips")
    Observable<MallBaseModel<List<Tip>>> tipsByKeyWord(@Query("searchWord") String searchText);
}
