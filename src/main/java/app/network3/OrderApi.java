package app.network3;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Header values are Objects, and the reply is declared as a plain String that the caller parses.
 */
public interface OrderApi {

    /*
     *查询订单默认信息
     *@param headers 头
     *@param drugType 药品类型
     *@return 订单默认信息
     */
    @GET("/v1/order/defaultInfo")
    Observable<String> getDefaultOrderInfo(@HeaderMap Map<String, Object> headers, @Query("drugType") String drugType);
}
