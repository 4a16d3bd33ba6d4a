/*
 * Asks the server to email an order's invoices to the given addresses; the leading slash resolves
 * against the host root.
 */
package app.network.api;

import com.ralvonia.domain.SendEmailResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface InvoiceApi {


    @GET("/invoices/sendEmail")
    Observable<SendEmailResult> sendInvoiceEmail(@Query("ordersCode") String ordersCode, @Query("emails") String emails);


}
