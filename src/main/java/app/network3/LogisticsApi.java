/*
 * Fetches logistics info for an order code from the relative path v2/orders/logistics, with the
 * token sent in the Authorization header.
 */
package app.network3;

import com.jk.mall.model.MallLogisticsInfo;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;

public interface LogisticsApi {

    @GET("v2/orders/logistics")
    Observable<MallLogisticsInfo> getLogisticsInfo(@Header("Authorization") String auth,
                                                    @Query("ordersCode") String ordersCode);
}
