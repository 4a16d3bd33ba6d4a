/*
 * Retrofit call for search-word tips, wrapped in MallBaseModel.
 */
package app.network3;

import com.jk.mall.model.MallBaseModel;
import com.jk.mall.model.Tip;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @desc 搜索关键词提示
 */
public interface SearchTipsApi {
    /**
     * The leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @GET("/HomePage/searchByWordTips")
    public Observable<MallBaseModel<List<Tip>>> searchTips(@Query("searchWord")String searchWord);

}
