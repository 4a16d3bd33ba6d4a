package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugDetail;
import com.jk.mall.model.MallShopCar;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * Cart calls post form fields, and modifyCartNum sends productNum as the quantity. selectAllCart
 * and clearCart take no arguments and send no form body. getDrugDetail here uses the /bff path and
 * has no filterOnlyMall flag.
 */
public interface CartApi {

    /* 查询商品详情
     * @param productCode 商品id
     * @return 商品详情
     */
    @GET("/bff/product/detail/mainData/{productCode}")
    Observable<BaseResponse<MallDrugDetail>> getDrugDetail(@Path("productCode") Integer productCode);

    /* 修改购物车
     * @param productCode 商品id
     * @param productNum 商品数量
     * @return 购物车
     */
    @POST("/bff/cart/op/f/modifyCartNum")
    @FormUrlEncoded
    Observable<BaseResponse<MallShopCar>> modifyCartNum(
            @Field("productCode") Integer productCode,
            @Field("productNum") int productNum);

    /* 添加购物车
     * @param productCode 商品id
     * @return 购物车
     */
    @POST("/bff/cart/select/f/addSelect")
    @FormUrlEncoded
    Observable<BaseResponse<MallShopCar>> addToCart(@Field("productCode") Integer productCode);

    /* 删除商品
     * @param productCode 商品id
     * @return 购物车
     */
    @POST("/bff/cart/select/f/delSelect")
    @FormUrlEncoded
    Observable<BaseResponse<MallShopCar>> removeFromCart(@Field("productCode") Integer productCode);

    /* 全选
     * @return 购物车
     */
    @POST("/bff/cart/select/f/selectAll")
    Observable<BaseResponse<MallShopCar>> selectAllCart();

    /* 清空购物车
     * @return 购物车
     */
    @POST("/bff/cart/select/f/delAll")
    Observable<BaseResponse<MallShopCar>> clearCart();
}
