/*
 * Lists, checks, adds and deletes product favourites, all as GET calls that send the token as a
 * query value rather than a header. Paging values are passed as strings.
 */
package app.network3;

import com.jk.mall.model.FavouriteProduct;
import com.jk.mall.model.MallBaseErrorModel;
import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.MallNewCode;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface FavouriteApi {

    /**
     * 我的收藏列表
     */
    @GET("/app/FavoriteProduct/MyList")
    Observable<MallBaseErrorModel<FavouriteProduct>> listFavourites(
            @Query("accesstoken") String access,
            @Query("currentpage") String start,
            @Query("pagerows") String pagesize);

    /**
     * 检查商品是否已收藏
     * @param code 商品码
     */
    @GET("/app/FavoriteCheck/YesorNo")
    Observable<MallBaseErrorModel<MallNewCode>> checkFavourite(
            @Query("accessToken") String access,
            @Query("code") String code,
            @Query("type") String start);

    /**
     * 添加到商品收藏
     */
    @GET("/favoriteproduct/add")
    Observable<MallBaseModel<String>> addFavourite(
            @Query("accesstoken") String access,
            @Query("productcode") String rows);

    /**
     * 删除商品收藏
     */
    @GET("/app/FavoriteProduct/delete")
    Observable<MallBaseErrorModel<String>> deleteFavourite(
            @Query("accesstoken") String access,
            @Query("id") String rows);
}
