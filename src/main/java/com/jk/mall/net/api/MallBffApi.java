/*
 * Cart selection, quantity and product-detail calls under the /bff prefix. The matching
 * MallOrderBJApi cart calls return BaseResponse<Void>, but each cart call here answers with the
 * whole MallShopCar, so one response is enough to redraw the cart.
 */
package com.jk.mall.net.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugDetail;
import com.jk.mall.model.MallShopCar;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface MallBffApi {
    @POST("/bff/cart/select/f/selectAll")
    Observable<BaseResponse<MallShopCar>> drugAllChecked();

    @POST("/bff/cart/select/f/delAll")
    Observable<BaseResponse<MallShopCar>> drugAllUnchecked();

    /**
     * productCode is form-encoded, and a null Integer is left out of the form rather than sent.
     */
    @FormUrlEncoded
    @POST("/bff/cart/select/f/addSelect")
    Observable<BaseResponse<MallShopCar>> drugChecked(@Field("productCode") Integer code);

    @FormUrlEncoded
    @POST("/bff/cart/select/f/delSelect")
    Observable<BaseResponse<MallShopCar>> drugUnchecked(@Field("productCode") Integer code);

    @GET("/bff/product/detail/mainData/{productCode}")
    Observable<BaseResponse<MallDrugDetail>> getDrugDetail(@Path("productCode") Integer code);

    @FormUrlEncoded
    @POST("/bff/cart/op/f/modifyCartNum")
    Observable<BaseResponse<MallShopCar>> modifyCartNum(@Field("productCode") Integer code, @Field("productNum") int productNum);
}
