/*
 * Declares two Retrofit GET endpoints that return RxJava Observables of BaseResponse: a Boolean
 * looked up by doctorId on the doctor-coupon path, and a DiseaseScaleAnswer fetched by its answer
 * id.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DiseaseScaleAnswer;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface DiseaseScaleApi {

    @GET("promotion/askCoupon/doctorCoupon")
    Observable<BaseResponse<Boolean>> getDoctorCoupon(@Query("doctorId") String doctorId);

    @GET("scale/patient/getAnswer")
    Observable<BaseResponse<DiseaseScaleAnswer>> getScaleAnswer(
        @Query("scaleAnswerId") String scaleAnswerId);

}
