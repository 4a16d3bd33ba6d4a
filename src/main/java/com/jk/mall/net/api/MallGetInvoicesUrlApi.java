/*
 * Asks for an order's invoice URL, with the orders code and a sign type as query parameters. The
 * answer is wrapped in BaseResponse.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallGetInvoicesUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MallGetInvoicesUrlApi {
    @GET("invoices/CRMInvoices/GetInvoicesUrl")
    Observable<BaseResponse<MallGetInvoicesUrl>> getInvoicesUrl(@Query("ordersCode") String code,@Query("signType") String type);
}
