/*
 * Asks the server to email an order's electronic invoice. It sends the token in the Authorization
 * header, with the order code and the addresses as query values; emails is one string, not a list.
 */
package app.network3;

import com.jk.mall.model.MallInvoicesSendEmail;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;

public interface InvoiceEmailApi {

    /**
     * 电子邮件发送电子发票
     *
     * @param authorization 认证token
     * @param ordersCode 订单号
     * @return MallInvoicesSendEmail
     */
    @GET("invoices/sendEmail")
    Observable<MallInvoicesSendEmail> sendInvoicesEmail(@Header("Authorization") String authorization,
                                                         @Query("ordersCode") String ordersCode,
                                                         @Query("emails") String emails);


}
