package app.network3;

import com.jk.mall.model.MallLogisticsInfo;

import v.s.GET;
import v.s.Header;
import v.s.Query;
import w.Observable;

/**
 * The Authorization token is passed by the caller on every call as a header.
 */
public interface LogisticsApi {

    @GET("v2/orders/logistics")
    Observable<MallLogisticsInfo> getLogisticsInfo(@Header("Authorization") String auth,
                                                    @Query("ordersCode") String ordersCode);
}
