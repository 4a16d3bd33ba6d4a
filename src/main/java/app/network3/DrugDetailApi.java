/*
 * Loads the main detail data for one product code, wrapped in BaseResponse. The path is relative,
 * so it resolves under the base URL's path, and filterOnlyMall is sent as a boolean query value.
 */
package app.network3;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.jk.mall.model.MallDrugDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface DrugDetailApi {

    /* 查询商品详情
     * @param productCode 商品id
     * @param filterOnlyMall 显示可以在商城购买的产品
     * @return 商品详情
     */
    @GET("product/detail/mainData/{productCode}")
    Observable<BaseResponse<MallDrugDetail>> getDrugDetail(
            @Path("productCode") Integer productCode,
            @Query("filterOnlyMall") boolean filterOnlyMall);
}
