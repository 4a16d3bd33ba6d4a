/*
 * Retrofit GET endpoints for scale answers and scale records, returning RxJava Observables wrapped
 * in the shared response type.
 */
package app.disease.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.domain.ScaleRecordInfo;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;

import java.util.List;

public interface ScaleApi {

    @retrofit2.http.GET("scale/patient/getAnswer")
    rx.Observable<BaseResponse<DiseaseScaleAnswer>> getScaleAnswer(@retrofit2.http.Query("scaleAnswerId") String scaleAnswerId);


    /**
     * Records are paged with limit and page and filtered by scale state and doctor id.
     */
    @retrofit2.http.GET("scale/patient/getUserAllRecord")
    rx.Observable<BaseResponse<List<ScaleRecordInfo>>> getScaleRecords(
            @retrofit2.http.Query("limit") int limit,
            @retrofit2.http.Query("page") int page,
            @retrofit2.http.Query("scaleState") int scaleState,
            @retrofit2.http.Query("doctorId") String doctorId);

}
