package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 订单相关接口
 */
public interface OrderApi
{
    //根据处方编码查询订单
    @GET("/order/api/orderInfo/getOrderByPreCode")
    Observable<BaseResponse<OrderStatusBean>> getOrderByPreCode(@Query("preCode") String preCode);
}
