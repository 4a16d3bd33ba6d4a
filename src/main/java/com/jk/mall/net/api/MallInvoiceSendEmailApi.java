/*
 * Emails an order's invoice. The token goes in the Authorization header and all recipients go in
 * the single emails query value.
 */
package com.jk.mall.net.api;

import com.jk.mall.model.MallInvoicesSendEmail;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface MallInvoiceSendEmailApi {
    @GET("invoices/sendEmail")
    Observable<MallInvoicesSendEmail> invoicesSendEmail(@Header("Authorization") String token, @Query("ordersCode") String ordersCode, @Query("emails") String emails);
}
