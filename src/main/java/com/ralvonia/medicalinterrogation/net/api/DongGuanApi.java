package com.ralvonia.medicalinterrogation.net.api;

import com.ralvonia.bj.network.impl.responses.GuangDongResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Query keys mix cases ("Productid", "Number", "Timestamp", "Sign", "uniquedid") and must stay
 * exactly as written. The caller computes and passes every value, including sign, as a string. The
 * response is GuangDongResponse, not BaseResponse.
 */
public interface DongGuanApi {
    /**
     * 添加商品到购物车
     * @param loginName 绑定的用户名
     * @param productId  商品id，单品的id
     * @param number   加入购物车的数量
     * @param timestamp 当前时间毫秒数
     * @param deviceType 调取此api的设备类型
     * @param uniqueDid  设备唯一标识
     * @param sign   调取接口时的签名
     */
    @GET("/ShoppingCar/AddShoppingCars")
    Observable<GuangDongResponse> addShoppingCars(@Query("loginName") String loginName,
                                                  @Query("Productid")String productId,
                                                  @Query("Number")String number,
                                                  @Query("Timestamp")String timestamp,
                                                  @Query("deviceType")String deviceType,
                                                  @Query("uniquedid")String uniqueDid,
                                                  @Query("Sign")String sign
                                                  );
}
