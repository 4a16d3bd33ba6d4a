/*
 * Declares one Retrofit GET that fetches a scale assessment result for a scale id and a user scale
 * id.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleNewAnswer;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ScaleApi
{   // 测评结果
    @GET("scale/patient/scaleResult")
    Observable<BaseResponse<DiseaseScaleNewAnswer>> getScaleResult(@Query("scaleId") String scaleId,@Query("userScaleId") String userScaleId);
}
