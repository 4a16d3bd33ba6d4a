/*
 * Asks the server to email invoices for the given order codes, returning a SendEmailResult
 * directly rather than a BaseResponse.
 */
package com.ralvonia.doctor.api;

import com.ralvonia.domain.SendEmailResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface InvoiceApi {

    /**
     * 发送发票到邮箱
     */
    @GET("/invoices/sendEmail")
    Observable<SendEmailResult> sendEmail(@Query("ordersCode") String orderCodes, @Query("emails") String emails);
}
