/*
 * Requests WeChat pay data for a given body value, returned inside MallBaseWxPayModel.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallBaseWxPayModel;
import com.jk.mall.model.MallWeixinBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallWxPayApi {
    @GET("pay/wechat")
    Observable<MallBaseWxPayModel<MallWeixinBean>> getWxInfo(@Query("body") String body);
}
