/*
 * Declares two form-encoded Retrofit POST calls keyed by doctor id: one for the doctor mind info,
 * and one for a detail bundle that also needs a patient id and a boolean flag.
 */
package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorDetailZip;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DoctorMindApi
{
    @FormUrlEncoded
    @POST("bff/doctor/doctorMind")
    Observable<BaseResponse<DoctorMindInfo>> getDoctorMind(@Field("doctorId") String doctorId);

    /**
     * The boolean field is written into the form body as the text true or false.
     */
    @FormUrlEncoded()
    @POST("bff/doctor/doctorDetail")
    Observable<BaseResponse<DoctorDetailZip>> getDoctorDetail(@Field("doctorId") String doctorId, @Field
            ("patientId") String patientId, @Field("isHealthCare") boolean isHealthCare);
}
