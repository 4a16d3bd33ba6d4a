/*
 * Requests the invoice URL for an order code and sign type from a path relative to the base URL,
 * with the reply wrapped in BaseResponse.
 */
package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallGetInvoicesUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface InvoiceApi {

    /*
     * 获取发票url
     * @param ordersCode 订单号
     * @param signType 签章类型
     * @return 发票url
     */
    @GET("invoices/CRMInvoices/GetInvoicesUrl")
    Observable<BaseResponse<MallGetInvoicesUrl>> getInvoicesUrl(@Query("ordersCode") String ordersCode, @Query("signType") String signType);
}
