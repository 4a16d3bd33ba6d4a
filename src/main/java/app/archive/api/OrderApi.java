package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.OrderStatusBean;

import v.s.f_2;
import v.s.t_2;

import w.g_2;

/**
 * 订单相关接口
 */
public interface OrderApi
{
    //根据处方编码查询订单
    @f_2("/order/api/orderInfo/getOrderByPreCode")
    g_2<BaseResponse<OrderStatusBean>> getOrderByPreCode(@t_2("preCode") String preCode);
}
