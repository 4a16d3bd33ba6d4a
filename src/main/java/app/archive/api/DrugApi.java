/*
 * Declares a single Retrofit GET that fetches a drug's detail by product code.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DrugDetail;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 药物相关接口
 */
public interface DrugApi {
    /**
     * productCode is substituted, URL-encoded, into the path segment, and filterOnlyMall travels
     * as a true or false query parameter.
     */
    @GET("product/detail/mainData/{productCode}")
    Observable<BaseResponse<DrugDetail>> getDrugDetail(
            @Path("productCode") String productCode, @Query("filterOnlyMall") boolean filterOnlyMall);
}
